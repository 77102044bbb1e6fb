/*
 * Lets the user pick which kind of account to add to a phone: a student goes to
 * RegisterUserInfoActivity and a teacher opens the teacher web page, while an optional link starts
 * QR scanning. initView reads TeacherNum and StudentNum from the launching Intent to grey out full
 * choices and to show or hide the scan link and the more-accounts area. The screen registers on
 * EventBus in initView and closes when an "eventexit" string is posted.
 */
package com.lorrera.sportsapp.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.custom.TeacherPageActivity;
import com.lorrera.sportsapp.activity.login.register.RegisterUserInfoActivity;
import com.lorrera.sportsapp.activity.richscan.ScanResultActivity;
import com.lorrera.sportsapp.base.BaseActivity;
import com.lorrera.sportsapp.db.DbManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectRegisterTypeActivity extends BaseActivity {

    @BindView(R.id.tvScanQrCode)
    TextView tvScanQrCode;

    @BindView(R.id.goback)
    ImageView goback;

    @BindView(R.id.students)
    TextView students;

    @BindView(R.id.teacher)
    TextView teacher;

    @BindView(R.id.admin)
    RadioButton admin;

    @BindView(R.id.nextInfo)
    TextView nextInfo;

    @BindView(R.id.lover)
    RadioButton lover;

    @BindView(R.id.layoutMoreAccount)
    LinearLayout layoutMoreAccount;

    @OnClick({R.id.goback})
    public void goback(){
       handleBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_register_type;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        int teacher_size=getIntent().getIntExtra("TeacherNum",0);
        int student_size=getIntent().getIntExtra("StudentNum",0);
        // An existing teacher disables the teacher choice and five or more students disable the
        // student choice. Example: TeacherNum 1 and StudentNum 5 greys out both and shows
        // layoutMoreAccount.
        if(teacher_size!=0){
            teacher.setEnabled(false);
            teacher.setAlpha(0.3f);
        }

        if(student_size>=5){
            students.setEnabled(false);
            students.setAlpha(0.3f);
        }

        // The scan link appears only when no account is bound yet, that is when both counts are 0.
        if(teacher_size==0&&student_size==0)
            tvScanQrCode.setVisibility(View.VISIBLE);
        else
            tvScanQrCode.setVisibility(View.GONE);

        // Shown only when a teacher exists and StudentNum is exactly 5.
        if(teacher_size!=0&&student_size==5){
            layoutMoreAccount.setVisibility(View.VISIBLE);
        }else{
            layoutMoreAccount.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.tvScanQrCode)
    public void tvScanQrCode() {

        // Uses scan type 1, while RegisterTypeActivityV2 sends 2; startActivity returns no result
        // to this screen.
        Intent intent = new Intent(this, ScanResultActivity.class);
        intent.putExtra("phone", getIntent().getStringExtra("phone"));
        intent.putExtra("scanType", 1);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销obj事件监听
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String session){
        if("eventexit".equals(session)){
            finish();
        }
    }

    @OnClick({R.id.students, R.id.teacher})
    public void toNextInfo(View v) {

        // The chosen role is stored through setDefaultUser before leaving, and the phone from the
        // launching Intent is passed on.
        if(v.getId()==R.id.students){
            MyApplication.setDefaultUser("student");
            Intent intent = new Intent(this, RegisterUserInfoActivity.class);
            intent.putExtra("phone", getIntent().getStringExtra("phone"));
            launchActivity(intent);


        }else if(v.getId()==R.id.teacher){
            MyApplication.setDefaultUser("teacher");

            Intent intent = new Intent(this, TeacherPageActivity.class);
            intent.putExtra("title", "体育老师/班主任");
            intent.putExtra("from", "PersonInfoFragment");

            // The phone is also saved under the "phone" key, as openTeacherPage does in
            // RegisterTypeActivityV2.
            String newphone = getIntent().getStringExtra("phone");
            String url= String.format("https://app.example:1443/webapp/#/teacherHome?phone=%s",newphone);

            intent.putExtra("url",url);
            DbManager.of(this).setKVInfo("phone",newphone);


            launchActivity(intent);

        }




    }
}
