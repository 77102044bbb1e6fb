/*
 * First screen of the login flow, offering a back arrow and a phone-login button. Back finishes
 * the host activity while the fragment is attached, and the phone button calls navigateTo with
 * LoginPhoneFragment and no arguments.
 */
package com.lorrera.sportsapp.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrera.sportsapp.R;

public class LoginMode extends BaseFragment{

    private String tag = "LoginMode";
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.login_phone)
    Button login_phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_mode, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @OnClick(R.id.goback)
    void toBack(){
        // getActivity() is null once the fragment is detached, hence the check before finish.
        Activity activity = LoginMode.this.getActivity();
        if(activity != null) {
            activity.finish();
        }
    }

    @OnClick(R.id.login_phone)
    void toLoginPhone(){
        navigateTo(LoginPhoneFragment.class,null);
    }

    public boolean navigateTo(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        return false;
    }
}
