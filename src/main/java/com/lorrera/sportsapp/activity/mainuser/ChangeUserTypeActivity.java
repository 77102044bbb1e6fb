/*
 * Lets the user pick a role from radio buttons and stores the choice with
 * MyApplication.setDefaultUser. Confirm with the teacher button checked stores "teacher" and opens
 * TeacherPageActivity on a page built from the current user's mobile number. Every other way out
 * goes through saveUserTypeAndFinish, which stores the choice and calls handleBackPressed. That
 * includes confirm with another button checked, the back button and the back key.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrera.sportsapp.MyApplication;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.activity.custom.TeacherPageActivity;
import com.lorrera.sportsapp.base.BaseActivity;

public class ChangeUserTypeActivity extends BaseActivity {

    private String logTag="ChangeUserType";
    @BindView(R.id.students)
    RadioButton students;
    @BindView(R.id.teacher)
    RadioButton teacher;
    @BindView(R.id.admin)
    RadioButton admin;

    @OnClick(R.id.goBack)
    public void toBack() {
        saveUserTypeAndFinish();
    }

    @OnClick(R.id.confirm)
    public void toNextInfo() {

        // The teacher branch does not call saveUserTypeAndFinish, so handleBackPressed is not
        // called from here.
        if(teacher.isChecked()){
            MyApplication.setDefaultUser("teacher");
            Intent intent2=new Intent(ChangeUserTypeActivity.this,TeacherPageActivity.class);
            intent2.putExtra("from","PersonInfoFragment");
            intent2.putExtra("title","体育老师/班主任");
            // The %s is filled with the current user's mobile number, so getCurrentUser() must be
            // non-null or this line throws a NullPointerException.
            intent2.putExtra("url",String.format("https://app.example:1443/webapp/#/teacherHome?phone=%s",MyApplication.getCurrentUser().getMobileNumber()));
            launchActivity(intent2);
        }else {
            Bundle bundle=new Bundle();
            bundle.putString("showpage","PersonInfoFragment");

            saveUserTypeAndFinish();
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_changeuser_type;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
    public void saveUserTypeAndFinish(){

        // Anything other than "student" is stored as "teacher"
        String defaultUser=students.isChecked()?"student":"teacher";

        MyApplication.setDefaultUser(defaultUser);
        handleBackPressed();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) saves, so holding the key does not store
        // the choice again for each repeat.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            saveUserTypeAndFinish();
        }
        // Every key, back included, is reported as not handled, and super.onKeyDown is never
        // called.
        return false;

    }
}
