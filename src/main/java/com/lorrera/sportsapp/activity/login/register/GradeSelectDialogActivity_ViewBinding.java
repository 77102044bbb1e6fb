/*
 * Binds GradeSelectDialogActivity's grade grid and heading fields, and routes clicks on the root
 * layout and the confirm button to layoutRootDialog and confirmGrades through debouncing
 * listeners. unbind clears those fields and listeners, and it throws if called a second time.
 */
package com.lorrera.sportsapp.activity.login.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.GridViewNesting;

public class GradeSelectDialogActivity_ViewBinding implements Unbinder {
    private GradeSelectDialogActivity target;

    private View viewLayoutRootDialog;
    private View viewConfirm;

    public GradeSelectDialogActivity_ViewBinding(final GradeSelectDialogActivity target, View source) {
        this.target = target;

        View view;
        // These two views get no listener, so they need no private reference for unbind.
        target.gridviewGrades = Utils.findRequiredViewAsType(source, R.id.gridviewGrades, "field 'gridviewGrades'", GridViewNesting.class);
        target.gradesName = Utils.findRequiredViewAsType(source, R.id.gradesName, "field 'gradesName'", TextView.class);
        // The root layout and the confirm button have no activity fields; viewLayoutRootDialog and
        // viewConfirm keep them only so that unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.layoutRootDialog, "method 'layoutRootDialog'");
        viewLayoutRootDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.layoutRootDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'confirmGrades'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmGrades();
            }
        });
    }

    @Override
    public void unbind() {
        GradeSelectDialogActivity target = this.target;
        // A second unbind throws here instead of dereferencing the nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridviewGrades = null;
        target.gradesName = null;

        // Detaching stops views that outlive the binding from calling into the released activity.
        viewLayoutRootDialog.setOnClickListener(null);
        viewLayoutRootDialog = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
