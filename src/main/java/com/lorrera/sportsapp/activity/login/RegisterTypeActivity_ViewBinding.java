/*
 * Binds RegisterTypeActivity's back button, next button and four radio buttons from its layout,
 * wiring the back button to toBack and the next button to toNextInfo through debounced click
 * listeners. unbind clears those fields and listeners, and calling it a second time throws because
 * target is null after the first call.
 */
package com.lorrera.sportsapp.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class RegisterTypeActivity_ViewBinding implements Unbinder {
    private RegisterTypeActivity target;

    private View viewGoback;
    private View viewNextInfo;

    public RegisterTypeActivity_ViewBinding(final RegisterTypeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'toBack'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
        viewGoback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toBack();
            }
        });
        // The radio buttons get no listener here, so only the two clickable views are remembered
        // for unbind.
        target.students = Utils.findRequiredViewAsType(source, R.id.students, "field 'students'", RadioButton.class);
        target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", RadioButton.class);
        target.admin = Utils.findRequiredViewAsType(source, R.id.admin, "field 'admin'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.nextInfo, "field 'nextInfo' and method 'toNextInfo'");
        target.nextInfo = Utils.castView(view, R.id.nextInfo, "field 'nextInfo'", TextView.class);
        viewNextInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toNextInfo();
            }
        });
        target.lover = Utils.findRequiredViewAsType(source, R.id.lover, "field 'lover'", RadioButton.class);
    }

    @Override
    public void unbind() {
        RegisterTypeActivity target = this.target;
        // A second unbind fails fast instead of clearing an activity that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goback = null;
        target.students = null;
        target.teacher = null;
        target.admin = null;
        target.nextInfo = null;
        target.lover = null;

        // Detaching the listeners releases the activity held by the anonymous click handlers.
        viewGoback.setOnClickListener(null);
        viewGoback = null;
        viewNextInfo.setOnClickListener(null);
        viewNextInfo = null;
    }
}
