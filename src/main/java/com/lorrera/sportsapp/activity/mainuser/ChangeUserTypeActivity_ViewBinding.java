/*
 * Fills ChangeUserTypeActivity's three radio-button fields from the inflated view and routes
 * clicks on goBack and confirm to toBack and toNextInfo. The two clickable views are kept in
 * fields so that unbind can detach their listeners and clear the activity's references.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class ChangeUserTypeActivity_ViewBinding implements Unbinder {
    private ChangeUserTypeActivity target;

    private View goBackView;
    private View confirmView;

    /**
     * Each findRequired lookup throws if the id is absent from source, using the quoted
     * description in the message, so the layout must contain all five ids.
     */
    public ChangeUserTypeActivity_ViewBinding(final ChangeUserTypeActivity target, View source) {
        this.target = target;

        View view;
        target.students = Utils.findRequiredViewAsType(source, R.id.students, "field 'students'", RadioButton.class);
        target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", RadioButton.class);
        target.admin = Utils.findRequiredViewAsType(source, R.id.admin, "field 'admin'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.goBack, "method 'toBack'");
        goBackView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a double tap does not run toBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'toNextInfo'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toNextInfo();
            }
        });
    }

    @Override
    public void unbind() {
        ChangeUserTypeActivity target = this.target;
        // Unbinding is allowed once; this.target is nulled next, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.students = null;
        target.teacher = null;
        target.admin = null;

        // Removing the listeners stops the views' anonymous listeners from keeping the activity
        // reachable after unbind.
        goBackView.setOnClickListener(null);
        goBackView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
