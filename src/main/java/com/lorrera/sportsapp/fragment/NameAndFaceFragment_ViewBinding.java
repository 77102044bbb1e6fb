/*
 * Connects NameAndFaceFragment to its layout. The face image becomes both a field and a click
 * target, the name box a field, and the back and OK views click targets only. Each click listener
 * calls the matching fragment method. unbind nulls the two fields, detaches all three listeners
 * and throws if it is called again.
 */
package com.lorrera.sportsapp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

/**
 * 监听fragment控件申明的对应方法
 */
public class NameAndFaceFragment_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind to mark the binding as cleared.
     */
    private NameAndFaceFragment target;
    /**
     * Holds the face view only so that unbind can remove its listener; view1 and view2 do the same
     * for the back and OK views.
     */
    private View view;

    private View view1;
    private View view2;

    public NameAndFaceFragment_ViewBinding(final NameAndFaceFragment target, View source) {
        this.target = target;
        // This local variable shadows the field of the same name, so the field is assigned
        // explicitly through this.view.
        View view = Utils.findRequiredView(source, R.id.face, "field 'face' and method 'onFaceBtnClick'");
        target.face = Utils.castView(view, R.id.face, "field 'face'", ImageView.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFaceBtnClick();
            }
        });
        /**
         * 姓名输入框
         */
        target.edname = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'edname'", EditText.class);
        /**
         * 点击，绑定的返回
         */
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackPressed'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
        /**
         * 点击，绑定的确认
         */
        view = Utils.findRequiredView(source, R.id.ok, "method 'onOkBtnClick'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        NameAndFaceFragment target = this.target;
        // A second unbind throws, since target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.face = null;
        target.edname = null;

        // Here view, view1 and view2 refer to the fields, because the constructor's local variable
        // is out of scope.
        view.setOnClickListener(null);
        view = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
