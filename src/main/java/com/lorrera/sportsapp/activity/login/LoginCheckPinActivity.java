/*
 * Second step of phone login: shows the masked number, requests an SMS code, runs a 60-second
 * resend countdown on the freshPinCode button, then submits the typed code. The last send time and
 * number are kept in SpUtils, so reopening the screen for the same number within a minute resumes
 * the countdown instead of sending again. The button's tag controls resending: it is 1 while a
 * send is pending or counting down, and 0 once the button may be pressed. Replies come back
 * through onResponse and lead to a registration screen; a successful login also posts "eventexit"
 * so LoginModeActivity closes.
 */
package com.lorrera.sportsapp.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.data.ListUserData;
import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.utils.JsonUtils;
import com.lorrera.sportsapp.utils.sp.SpUtils;
import com.lorrera.sportsapp.view.ToastUtil;
import com.lorrera.sportsapp.view.VerificationCodeInputView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录获取验证码段
 */
public class LoginCheckPinActivity extends BaseActivity implements ResponseCallback {

    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.freshPinCode)
    Button freshPinCode;

    @BindView(R.id.vciv_code)
    VerificationCodeInputView vciv_code;

    @BindView(R.id.tipInfo)
    TextView tipInfo;

    private String logTag = "LoginCheckPinFragment";

    private String phone;

    private String pinCode;


    private ApiClient presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_checkpin;
    }

    @Override
    protected void initListener() {
        // onComplete stores the full code and sets the flag, while onIncomplete only clears the
        // flag, so pinCode may hold an old value but is not sent while the flag is false.
        vciv_code.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                codeEntered = true;
                pinCode = code;
            }

            @Override
            public void onIncomplete() {
                codeEntered = false;
            }

        });
    }

    /**
     * Created during construction on the main thread, so the countdown runnable runs on the main
     * looper and may update the button.
     */
    WeakActivityHandler handler = new WeakActivityHandler(Looper.myLooper(), this);

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep it alive.
     */
    static class WeakActivityHandler extends Handler {
        WeakReference<LoginCheckPinActivity> activityRef;

        public WeakActivityHandler(Looper myLooper, LoginCheckPinActivity loginCheckPinActivity) {
            super(myLooper);
            activityRef = new WeakReference<>(loginCheckPinActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginCheckPinActivity activity = activityRef.get();
        }
    }

    /**
     * Seconds left on the button; it is reset to 60 when the countdown ends and lowered by
     * initData when a recent send is resumed.
     */
    int countdown = 60;

    /**
     * Each run shows the current value and reschedules itself one second later until the value
     * reaches 0. Example: starting at 3 it shows "3秒", "2秒" and "1秒" a second apart, then "重发",
     * sets the tag to 0 and resets to 60. When freshPinCode is null, the run does nothing.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {

            if (freshPinCode != null) {
                if (countdown > 0) {
                    freshPinCode.setText(countdown + "秒");
                    --countdown;
                    handler.postDelayed(countdownRunnable, 1000);
                } else {
                    freshPinCode.setText("重发");
                    freshPinCode.setTag(0);
                    countdown = 60;

                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending callback stops the countdown from rescheduling itself after the
        // activity is gone.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    protected void initData() {
        vciv_code.setOnLongClickListener(null);
        phone = getIntent().getStringExtra("phone");
        presenter = ApiClient.getInstance(this);

        // The phone extra must have at least 11 characters: characters 0-2 and 7-10 are shown and
        // the middle ones are left out. A shorter or missing extra throws here.
        String start = phone.substring(0, 3);
        String end = phone.substring(7, 11);
        tipInfo.setText(String.format(getResources().getString(R.string.message_send_to2), start, end));
        // Locks resending until the countdown ends or a failed send sets the tag back to 0.
        freshPinCode.setTag(1);


        //判断是否有时间刷新
        String phonesp = (String) SpUtils.get(this, "phone", "");
        // For the same number as the last send, a send under 60 s ago resumes the countdown for
        // the remaining seconds without a new request; for example, 20 s ago gives diff 20 and
        // countdown 40. A stored time of 0 counts as no record.
        if (!TextUtils.isEmpty(phonesp) && phonesp.equals(phone)) {
            long lastTime = (long) SpUtils.get(this, "timeLogin", 0L);
            int diff = (int) ((System.currentTimeMillis() - lastTime) / 1000);
            if (lastTime != 0 && diff < 60) {
                countdown = 60 - diff;
                handler.postDelayed(countdownRunnable, 0);
            } else {
                //重新获取验证码
                presenter.requestAuthCode(phone);
            }
        } else {
            presenter.requestAuthCode(phone);
        }


    }

    /**
     * Together with onResume, this keeps replies delivered only while the screen is visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
        presenter.removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.addListener(this);
    }

    @OnClick(R.id.goback)
    public void toBack() {
        handleBackPressed();
    }


    boolean codeEntered = false;

    /**
     * The code is submitted only after the input view reports it complete; the reply arrives as
     * ID_AUTH_GET_LOGINLIST.
     */
    @OnClick(R.id.checkPin)
    public void checkNumberClick() {
        if (codeEntered) {
            showLoadingDialog("");
            presenter.requestLoginList(true, phone, pinCode);
        } else {
            ToastUtil.showToastSafe(this, "请输入验证码");
        }

    }

    @OnClick(R.id.freshPinCode)
    public void dofreshPinCode() {
        //重新发送
        if (!TextUtils.isEmpty(phone) && Integer.parseInt(freshPinCode.getTag().toString()) == 0) {
            // Sending needs a phone number and tag 0; the tag is set to 1 at once, so repeated
            // taps send only one request.
            freshPinCode.setTag(1);
            presenter.requestAuthCode(phone);
            showLoadingDialog("");
        }
    }

    /**
     * 根据登录接口返回的code处理登录结果
     */
    private void handleLoginResult(String result) {
        // An empty reply is dropped without a message; an unparseable one shows a toast.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        JSONObject jo = null;
        try {
            jo = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToastSafe(this, "登录失败");
            return;
        }

        // optInt gives 0 when "code" is absent, which falls to the msg toast. Codes 104 and 200
        // both clear the saved send time and open RegisterTypeActivity; only 200 stores the user
        // and posts "eventexit".
        int code = jo.optInt("code");

        if (code == 104) {
            SpUtils.remove(this, "timeLogin");
            Intent intent = new Intent(this, RegisterTypeActivity.class);
            intent.putExtra("phone", phone);
            launchActivity(intent);
            finish();

        } else if (code == 200) {

            SpUtils.remove(this, "timeLogin");
            //登录成功，保存用户信息
            UserData user = ApiParser.parseUser(jo);
            // The parsed user becomes the in-memory current user and is persisted before the exit
            // event is posted.
            MyApplication.setCurrentUser(user);
            MyApplication.saveCurrentUser(user);

            // LoginModeActivity finishes when it receives this string.
            EventBus.getDefault().post("eventexit");
            Intent intent = new Intent(this, RegisterTypeActivity.class);
            intent.putExtra("phone", phone);
            launchActivity(intent);
            finish();


        } else {
            ToastUtil.showToastSafe(this, jo.optString("msg"));

        }

    }


    @Override
    public void onResponse(RequestId requestId, VolleyError error, String result) {

        // Dismissed first for every reply, so a loading dialog opened by checkNumberClick or
        // dofreshPinCode closes whatever the outcome.
        dismissLoadingDialog();

        switch (requestId) {
            //获取验证码
            case ID_Auth_Code:

                if (error == null) {

                    try {
                        JSONObject jo = new JSONObject(result);
                        String msg = jo.optString("msg");
                        if (jo.optInt("code") == 200) {
                            // After a successful send, the countdown starts one second later with
                            // "60秒". The send time and number are saved so a reopened screen can
                            // resume.
                            handler.postDelayed(countdownRunnable, 1000);
                            ToastUtil.showToast(this, "验证码已发送");
                            SpUtils.put(this, "timeLogin", System.currentTimeMillis());
                            SpUtils.put(this, "phone", phone);
                        } else {
                            // Each failure path here resets the tag to 0, so the resend button can
                            // be pressed at once.
                            freshPinCode.setTag(0);
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtil.showToastSafe(this, "获取验证码失败");
                            } else {
                                ToastUtil.showToastSafe(this, msg);
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        freshPinCode.setTag(0);
                        ToastUtil.showToastSafe(this, "数据结构异常");
                    }
                } else {
                    freshPinCode.setTag(0);
                    ToastUtil.showToastSafe(this, "获取验证码失败");
                }
                break;

            //登录
            case ID_Auth_Login:
                if (error == null) {
                    handleLoginResult(result);
                } else {
                    ToastUtil.showToastSafe(this, "登录失败");
                }
                break;

            case ID_AUTH_GET_LOGINLIST:
                if (error == null) {

                    ListUserData data = JsonUtils.fromJson2(result, ListUserData.class);
                    if (data != null) {

                        if ("200".equals(data.getCode())) {
                            navigateByUserData(data.getData());
                        } else {
                            ToastUtil.showToastSafe(this, data.getMsg());
                        }
                    } else {
                        ToastUtil.showToastSafe(this, "登录失败");
                    }
                } else {
                    ToastUtil.showToastSafe(this, "登录失败");
                }


                break;

        }
    }

    /**
     * Non-null data listing no students and no teacher leads to SelectRegisterTypeActivity and
     * keeps the saved send time. Anything else, including null data, clears that time and opens
     * RegisterTypeActivityV2, passing the data as JSON when present. Both branches finish this
     * screen.
     */
    private void navigateByUserData(ListUserData.DataUserBean data) {
        if (data != null && data.getStudentList().size() == 0 && data.getTeacher() == null) {
            Intent intent = new Intent(this, SelectRegisterTypeActivity.class);
            intent.putExtra("phone", phone);
            launchActivity(intent);
            finish();
        } else {
            SpUtils.remove(this, "timeLogin");
            Intent intent = new Intent(this, RegisterTypeActivityV2.class);
            if (data != null) {
                intent.putExtra("listUserData", JsonUtils.toJson2(data));
            }
            intent.putExtra("phone", phone);
            launchActivity(intent);
            finish();
        }
    }


}
