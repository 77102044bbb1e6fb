/*
 * Collects a phone number and opens LoginCheckPinActivity with it under the "phone" extra, but
 * only when the input is exactly 11 characters long; any other length just shows a toast. The
 * activity registers with the default EventBus in initData and unregisters in onDestroy. While it
 * is registered, a posted "eventexit" string finishes it, which lets a later login step close this
 * screen.
 */
package com.lorrera.sportsapp.activity.login;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginPhoneActivity extends BaseActivity {

    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.getPin)
    Button getPin;
    @BindView(R.id.input_phone)
    EditText input_phone;

    private String tag = "LoginPhoneFragment";
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_phone;
    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.goback)
    public void toBack(){
        handleBackPressed();
    }

    @OnClick(R.id.getPin)
    public void toGetPin(){
        phone = input_phone.getText().toString();
        // Only the length is tested, not the characters. For example, 11 characters pass, while 10
        // or 12 show the toast and stop here.
        if (phone.length() != 11) {
            Toast.makeText(this, "请输入11位有效手机号", Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(this, LoginCheckPinActivity.class);
        intent.putExtra("phone", phone);
        // The number goes forward as the "phone" extra, which the later registration screens read
        // back.
        launchActivity(intent);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers every posted String here. Any text other than "eventexit" is ignored.
     */
    @Subscribe
    public void onEvent(String message){
        if("eventexit".equals(message)){
            finish();
        }
    }
}
