/*
 * Runs the second login step for a phone number passed in the fragment arguments under "phone". It
 * asks ApiClient for an auth code once. When the ID_Auth_Code reply arrives, it shows the code in
 * six single-character fields and at once sends a login request with it. The ID_Auth_Login reply
 * then either hands the same arguments to RegisterTypeFragment (code 104), stores the parsed user
 * and opens MainMenuActivity (code 200), or shows a toast. Replies reach onResponse through the
 * listener added in onStart and removed in onStop.
 */
package com.lorrera.sportsapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCheckPinFragment extends BaseFragment implements ResponseCallback {

    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.freshPinCode)
    Button freshPinCode;
    @BindView(R.id.pin1)
    EditText pin1;
    @BindView(R.id.pin2)
    EditText pin2;
    @BindView(R.id.pin3)
    EditText pin3;
    @BindView(R.id.pin4)
    EditText pin4;
    @BindView(R.id.pin5)
    EditText pin5;
    @BindView(R.id.pin6)
    EditText pin6;
    /**
     * Shared ApiClient fetched in onCreate; requests go out through it and their replies come back
     * to onResponse while this fragment is a registered listener.
     */
    private ApiClient authPresenter;
    private String tag="LoginCheckPinFragment";
    /**
     * True once the automatic code request has been sent, so onStart does not send it again each
     * time the fragment restarts. A fragment recreated from saved state starts with it true and
     * skips the request.
     */
    private boolean codeRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_checkpin, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authPresenter = ApiClient.getInstance(getActivity());
        codeRequested = savedInstanceState != null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with removeListener in onStop.
        authPresenter.addListener(this);
        Bundle getdata = getArguments();
        // Without a phone in the arguments there is nothing to request a code for, so a toast is
        // shown and navigateTo is called with LoginPhoneFragment.
        if(getdata != null && getdata.containsKey("phone")){
            phone = getdata.getString("phone");
            Log.i(tag,"onStart phone="+phone);
            if (!codeRequested) {
                codeRequested = true;
                authPresenter.requestAuthCode(phone);
            }
        }else {
            Toast.makeText(getContext(),"未输入手机号", Toast.LENGTH_SHORT).show();
            navigateTo(LoginPhoneFragment.class,null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        authPresenter.removeListener(this);
    }

    /**
     * Phone number read from the arguments in onStart. Both the refresh button and the login
     * request after a code reply use it, so it stays null until onStart finds a "phone" entry.
     */
    private String phone;
    @OnClick(R.id.goback)
    void toBack(){
        navigateTo(LoginPhoneFragment.class,null);
    }

    /**
     * Sends a fresh code request on every click, regardless of codeRequested. The reply goes
     * through the same ID_Auth_Code path, so a new code also triggers a new login attempt.
     */
    @OnClick(R.id.freshPinCode)
    void dofreshPinCode(){
        if(!TextUtils.isEmpty(phone)) {
            authPresenter.requestAuthCode(phone);
        }else {
            Toast.makeText(getContext(),"未输入手机号", Toast.LENGTH_SHORT).show();
            navigateTo(LoginPhoneFragment.class,null);
        }
    }

    /**
     * Returns verifyCode from a reply shaped like {code:200, data:{verifyCode:...}}. It returns
     * null for an empty body or unparsable JSON; a code other than 200 or a missing data or
     * verifyCode also returns null and shows a toast with the received code.
     */
    private String parseVerifyCode(String data){
        if (TextUtils.isEmpty(data)){
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        int code = jsonObject.optInt("code");
        if (!jsonObject.isNull("data") && 200 == code){
            JSONObject jsonobj = jsonObject.optJSONObject("data");
            if(!jsonobj.isNull("verifyCode")) {
                String verifyCode = jsonobj.optString("verifyCode");
                // Only a six-character code is spread over the pin fields, one character each:
                // 482915 puts 4 in pin1 and 5 in pin6. A code of any other length is still
                // returned but leaves the fields unchanged.
                if(verifyCode.length() == 6) {
                    pin1.setText(verifyCode.substring(0,1));
                    pin2.setText(verifyCode.substring(1,2));
                    pin3.setText(verifyCode.substring(2,3));
                    pin4.setText(verifyCode.substring(3,4));
                    pin5.setText(verifyCode.substring(4,5));
                    pin6.setText(verifyCode.substring(5,6));
                }
                return verifyCode;
            }
        }

        Toast.makeText(getActivity(), String.format("获取验证失败，code="+code), Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * An empty body is ignored silently; a body that is not JSON shows a login-failed toast.
     */
    private void handleLoginResponse(String response) {
        if(!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int retcode = jsonObject.optInt("code");

                if(retcode == 104){//注册--进入注册页面
                    // The fragment's own arguments, which hold "phone", go on to the registration
                    // step.
                    navigateTo(RegisterTypeFragment.class, getArguments());
                    Toast.makeText(getActivity(), "下一步注册", Toast.LENGTH_SHORT).show();
                } else if(retcode == 200) {//登录成功
                    // The user is stored before MainMenuActivity starts, and finishing the host
                    // activity removes the login screen from the back stack.
                    MyApplication.setCurrentUser(ApiParser.parseUser(jsonObject));

                    Intent toMainMenu = new Intent(getActivity(),MainMenuActivity.class);
                    startActivity(toMainMenu);
                    getActivity().finish();
                }else {
                    // Other codes are passed to ToastUtil.showToastRes as an int.
                    ToastUtil.showToastRes(getActivity(),jsonObject.optInt("code"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "登录失败!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResponse(final RequestId id, VolleyError error, String response) {
        // A reply can arrive after the fragment is detached, when getActivity() would be null for
        // the toasts and navigation below, so it is dropped.
        if(!isAdded()){
            return;
        }

        switch (id){
            case ID_Auth_Code:{
                if (error == null){
                    String code = parseVerifyCode(response);
                    if(!TextUtils.isEmpty(code)) {
                        // Login follows immediately with the code from the reply and the phone
                        // read in onStart, so the user never types the code.
                        authPresenter.requestAuthLogin(true, phone, code);
                    }
                }else {
                    Toast.makeText(getActivity(),"获取验证码失败!",Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case ID_Auth_Login:{
                if (error == null){
                    handleLoginResponse(response);
                }else {
                    Toast.makeText(getActivity(), "登录失败!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;

        }
    }

    public boolean navigateTo(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }
}
