/*
 * Takes the user's phone number, checks that it is 11 digits starting with 1 and then 3 to 9,
 * stores it in the fragment arguments and asks ApiClient for an auth code. onResponse drives the
 * rest. A code reply leads straight to a login request with that code. A login reply either sends
 * the arguments on to RegisterTypeFragment (code 104), stores the user and opens MainMenuActivity
 * (code 200), or shows the server's msg. A school-invite reply with a school id leads to
 * RegGradeClassFragment; any other invite outcome shows a dialog whose confirm finishes the
 * activity.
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
import com.lorrera.sportsapp.view.NotifyErrorDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPhoneFragment extends BaseFragment implements ResponseCallback {

    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.getPin)
    Button getPin;
    /**
     * Fetched in onCreateView, which runs before onStart, so it is set by the time the listener is
     * registered.
     */
    private ApiClient authPresenter;
    @BindView(R.id.input_phone)
    EditText input_phone;
    /**
     * Number read in toGetPin; the login request after a code reply uses this value, not the live
     * text field.
     */
    private String phoneNumber;
    private String tag="LoginPhoneFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_phone, container, false);
        ButterKnife.bind(this, rootView);

        authPresenter = ApiClient.getInstance(getActivity());

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        authPresenter.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        authPresenter.removeListener(this);
    }

    @OnClick(R.id.goback)
    void toBack(){
        navigateTo(LoginMode.class,null);
    }

    @OnClick(R.id.getPin)
    void toGetPin(){
        phoneNumber = input_phone.getText().toString();
        // Any input that is empty or fails isValidPhone shows the 11-digit prompt and sends
        // nothing.
        if(!TextUtils.isEmpty(phoneNumber) && isValidPhone(phoneNumber)) {
            Bundle getdata = getArguments();
            if(getdata == null) {
                getdata = new Bundle();
            }

            // Storing the number in the arguments lets a 104 login reply pass it on to
            // RegisterTypeFragment through getArguments().
            getdata.putString("phone",phoneNumber);
            setArguments(getdata);

            authPresenter.requestAuthCode(phoneNumber);
        }else {
            Toast.makeText(getContext(),"请输入11位有效手机号",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The dialog's confirm button finishes the host activity, ending the flow.
     */
    private void showExitDialog(){
        NotifyErrorDialog notifyerrdlg = new NotifyErrorDialog(LoginPhoneFragment.this.getActivity());
        notifyerrdlg.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPhoneFragment.this.getActivity().finish();
            }
        });

        notifyerrdlg.show();
    }

    /**
     * Only a 200 reply whose data object has a non-empty id navigates, passing the school JSON as
     * a string under "schooldata" and the phone field's current text. An empty body, other codes,
     * missing data or id, and any exception all fall through to the exit dialog.
     */
    private void handleSchoolInvite(String response){
        if (TextUtils.isEmpty(response)){
            showExitDialog();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            int retcode = jsonObject.optInt("code");
            if (retcode == 200 && !jsonObject.isNull("data")){
                JSONObject school = jsonObject.optJSONObject("data");
                if(!TextUtils.isEmpty(school.optString("id"))){
                    Bundle args = new Bundle();
                    args.putString("schooldata",school.toString());
                    args.putString("phone",input_phone.getText().toString());
                    navigateTo(RegGradeClassFragment.class,args);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag,"processSchoolInvite exp="+e.getMessage());
        }

        showExitDialog();
    }

    /**
     * The code is not shown on screen; a non-empty verifyCode from a 200 reply is returned. An
     * empty or unparsable body returns null silently, and other replies show the server's msg text
     * and return null.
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
                if(!TextUtils.isEmpty(verifyCode)) {
                    return verifyCode;
                }
            }
        }

        Toast.makeText(getActivity(),jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * An empty body does nothing; unparsable JSON shows a login-failed toast.
     */
    private void handleLoginResponse(String response) {
        if(!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int retcode = jsonObject.optInt("code");

                if(retcode == 104){//注册--进入注册页面
                    // The arguments carry the "phone" entry stored in toGetPin.
                    navigateTo(RegisterTypeFragment.class, getArguments());
                } else if(retcode == 200) {//登录成功
                    MyApplication.setCurrentUser(ApiParser.parseUser(jsonObject));

                    Intent toMainMenu = new Intent(getActivity(),MainMenuActivity.class);
                    startActivity(toMainMenu);
                    getActivity().finish();
                }else {
                    ToastUtil.showToastSafe(getActivity(),jsonObject.optString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToastSafe(getActivity(), "登录失败!");
            }
        }
    }

    @Override
    public void onResponse(final RequestId id, VolleyError error, String response) {
        // Replies after detachment are dropped, since the handlers below need getActivity().
        if(!isAdded()){
            return;
        }

        switch (id){
            case ID_SCHOOL_INVITE:{
                if (error == null){
                    handleSchoolInvite(response);
                }else {
                    // A failed invite request ends the same way as an unusable reply.
                    showExitDialog();
                }
                break;
            }
            case ID_Auth_Code:{
                if (error == null) {
                    String verifycode = parseVerifyCode(response);
                    if(!TextUtils.isEmpty(verifycode)) {
                        // Login is sent immediately with the returned code and the number saved in
                        // toGetPin.
                        authPresenter.requestAuthLogin(true, phoneNumber, verifycode);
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

    /**
     * String.matches needs the whole string to fit, so the pattern accepts exactly 11 digits: a 1,
     * a digit from 3 to 9, then nine more. An 11-digit string starting 13 passes, one starting 12
     * fails on its second digit, and a 10-digit one fails on length.
     */
    public boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return false;

        String patternString = "[1][3-9]\\d{9}";
        return phone.matches(patternString);
    }

    public boolean navigateTo(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }
}
