/*
 * Lets a user pick an account type and routes to the next screen, forwarding the "phone" extra of
 * the launching intent. It also turns a school-invite response from ApiClient into either the
 * grade/class screen or an error message. It closes itself when the String eventexit is posted on
 * EventBus.
 */
package com.lorrera.sportsapp.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.custom.TeacherPageActivity;
import com.lorrera.sportsapp.activity.login.register.RegisterUserInfoActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.network.RequestId;
import com.lorrera.sportsapp.network.ResponseCallback;
import com.lorrera.sportsapp.view.NotifyErrorDialog;
import com.lorrera.sportsapp.view.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RegisterTypeActivity extends BaseActivity implements ResponseCallback {

    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.nextInfo)
    TextView nextInfo;
    @BindView(R.id.students)
    RadioButton students;
    @BindView(R.id.lover)
    RadioButton lover;
    @BindView(R.id.teacher)
    RadioButton teacher;
    @BindView(R.id.admin)
    RadioButton admin;
    private String tag = "RegisterType";
    private ApiClient requestManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_type;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // EventBus registration is paired with unregister in onDestroy. The ApiClient listener is
        // added in onStart and removed in onStop, so responses reach onResponse only while the
        // activity is started.
        requestManager = ApiClient.getInstance(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(tag, "onStart");
        requestManager.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(tag, "onStop");
        if (requestManager != null) {
            requestManager.removeListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onEvent(String msg) {
        // Every String posted on the default bus arrives here; only the exact text eventexit
        // finishes the screen.
        if ("eventexit".equals(msg)) {
            finish();
        }
    }

    @OnClick(R.id.goback)
    public void toBack() {
        handleBackPressed();
    }

    @OnClick(R.id.nextInfo)
    public void toNextInfo() {
        // students and lover share this path, and both record the default user as student after
        // the next activity is launched.
        if (students.isChecked() || lover.isChecked()) {
            // With no current user, registration continues on the info screen. Otherwise the main
            // menu is brought forward with CLEAR_TOP and this screen finishes.
            if (MyApplication.getCurrentUser()==null){
                Intent intent = new Intent(RegisterTypeActivity.this, RegisterUserInfoActivity.class);
                intent.putExtra("phone",getIntent().getStringExtra("phone"));
                launchActivity(intent);
            }else {
                Intent intent = new Intent(RegisterTypeActivity.this, MainMenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("CheckPrivacyPolicy",true);
                launchActivity(intent);
                finish();
            }
            MyApplication.setDefaultUser("student");
        }
        else if (teacher.isChecked()) {
            Intent intent = new Intent(RegisterTypeActivity.this, TeacherPageActivity.class);
            intent.putExtra("title", "体育老师/班主任");
            intent.putExtra("from", "PersonInfoFragment");
            String phone=getIntent().getStringExtra("phone");
            // The phone is put into the page URL and saved in DbManager under the key phone; a
            // missing extra is formatted as the text null.
            intent.putExtra("url",String.format("https://school.example:1443/webapp/#/teacherHome?phone=%s",phone));
            DbManager.of(this).setKVInfo("phone",phone);
            launchActivity(intent);
            MyApplication.setDefaultUser("teacher");

        } else {
            // Reached for admin and also when no button is checked. It sends Lover as 1 and leaves
            // the default user unchanged.
            Intent intent = new Intent(RegisterTypeActivity.this, RegisterUserInfoActivity.class);
            intent.putExtra("phone",getIntent().getStringExtra("phone"));
            intent.putExtra("Lover",1);
            launchActivity(intent);
        }
    }

    private void showErrorDialog() {
        // Confirming the dialog finishes this screen, so an error or an empty invite response ends
        // the selection.
        NotifyErrorDialog errorDialog = new NotifyErrorDialog(this);
        errorDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        errorDialog.show();
    }
    private void handleSchoolInvite(String response) {
        if (TextUtils.isEmpty(response)) {
            showErrorDialog();
            return;
        }
        // Only code 200 with a non-empty data.id opens RegGradeClassActivity. A data value that is
        // not an object makes optJSONObject return null, and the resulting exception is caught.
        // Any other outcome shows the toast, for example {"code":200,"data":{"id":""}}.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code")==200 && !jsonObject.isNull("data")) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (!TextUtils.isEmpty(data.optString("id"))){
                    Intent intent = new Intent(this, RegGradeClassActivity.class);
                    intent.putExtra("schooldata",data.toString());
                    intent.putExtra("phone",getIntent().getStringExtra("phone"));
                    launchActivity(intent);
                    return;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(tag,"processSchoolInvite exp="+ e.getMessage());
        }

        ToastUtil.showToast(this,"邀请码错误,请重新输入!");
    }

    @Override
    public void onResponse(RequestId requestId, VolleyError error, String response) {
        // Only ID_SCHOOL_INVITE is handled: a network error shows the closing dialog, and any
        // other response is parsed by handleSchoolInvite.
        switch (requestId) {
            case ID_SCHOOL_INVITE:
                if (error == null) {
                    handleSchoolInvite(response);
                }else{
                    showErrorDialog();
                }
                break;

            default:
                break;
        }
    }

}
