/*
 * Binds PhoneLoginFragment's button, back image and phone box, and makes the button and the back
 * image call onButtonClick with the clicked view. The two clickable views are kept in view and
 * view1 so that unbind can detach their listeners. unbind nulls the three fields and throws on a
 * second call.
 */
package com.lorrera.sportsapp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
    private PhoneLoginFragment target;
    private View view;
    private View view1;

    public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
        this.target = target;

        // The button is both a field and a click target, so it is looked up once and cast to
        // Button; onButtonClick compares this same object against mBtnGetPin.
        View view = Utils.findRequiredView(source, R.id.button_get_pin, "field 'mBtnGetPin' and method 'onButtonClick'");
        target.mBtnGetPin = Utils.castView(view, R.id.button_get_pin, "field 'mBtnGetPin'", Button.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_phone_login_back, "field 'mImgBack' and method 'onButtonClick'");
        target.mImgBack = Utils.castView(view, R.id.img_phone_login_back, "field 'mImgBack'", ImageView.class);
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.id_text_phone, "field 'mTextPhone'", EditText.class);
    }

    @Override
    public void unbind() {
        PhoneLoginFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBtnGetPin = null;
        target.mImgBack = null;
        target.mTextPhone = null;

        view.setOnClickListener(null);
        view = null;
        view1.setOnClickListener(null);
        view1 = null;
    }
}
