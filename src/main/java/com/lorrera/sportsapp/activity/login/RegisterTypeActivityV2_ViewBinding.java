/*
 * Connects RegisterTypeActivityV2 to its layout: the constructor looks up each view by id, casts
 * it into the activity's fields and attaches click listeners that call the activity's handlers,
 * and unbind undoes all of it. The views that get listeners are also kept in this object, so
 * unbind can detach them after the activity's fields are cleared. unbind may run once; a second
 * call throws because target is already null.
 */
package com.lorrera.sportsapp.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.MaxRecyclerView;

public class RegisterTypeActivityV2_ViewBinding implements Unbinder {
    private RegisterTypeActivityV2 target;

    private View viewGoback;
    private View viewTitleRight;
    private View viewBindOtherAccount;
    private View viewInsertAccount;

    /**
     * findRequiredView and castView throw with the given description when an id is missing from
     * source or has another view type, so a layout change fails here at bind time.
     */
    public RegisterTypeActivityV2_ViewBinding(final RegisterTypeActivityV2 target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'toBack'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
        viewGoback = view;
        // DebouncingOnClickListener ignores further clicks on debounced views until the main
        // thread has handled the current one, so a quick double tap runs toBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toBack();
            }
        });
        target.recyclerStudent = Utils.findRequiredViewAsType(source, R.id.recyclerStudent, "field 'recyclerStudent'", MaxRecyclerView.class);
        target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layoutEdit, "field 'layoutEdit'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.titleRight, "field 'titleRight' and method 'titleRight'");
        target.titleRight = Utils.castView(view, R.id.titleRight, "field 'titleRight'", TextView.class);
        viewTitleRight = view;
        // Passes the clicked view on, because titleRight reads and rewrites that view's tag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.titleRight(v);
            }
        });
        target.layoutStudent = Utils.findRequiredViewAsType(source, R.id.layoutStudent, "field 'layoutStudent'", LinearLayout.class);
        target.layoutTeacher = Utils.findRequiredViewAsType(source, R.id.layoutTeacher, "field 'layoutTeacher'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvBindOtherAccount, "field 'tvBindOtherAccount' and method 'tvBindOtherAccount'");
        target.tvBindOtherAccount = Utils.castView(view, R.id.tvBindOtherAccount, "field 'tvBindOtherAccount'", Button.class);
        viewBindOtherAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvBindOtherAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvInsertAccount, "field 'tvInsertAccount' and method 'tvInsertAccount'");
        target.tvInsertAccount = Utils.castView(view, R.id.tvInsertAccount, "field 'tvInsertAccount'", Button.class);
        viewInsertAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvInsertAccount();
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled before the fields are cleared, so a repeated call hits the exception
        // instead of clearing twice.
        RegisterTypeActivityV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goback = null;
        target.recyclerStudent = null;
        target.layoutEdit = null;
        target.titleRight = null;
        target.layoutStudent = null;
        target.layoutTeacher = null;
        target.tvBindOtherAccount = null;
        target.tvInsertAccount = null;

        // Removing the listeners drops the references the views hold back to the activity through
        // the anonymous classes.
        viewGoback.setOnClickListener(null);
        viewGoback = null;
        viewTitleRight.setOnClickListener(null);
        viewTitleRight = null;
        viewBindOtherAccount.setOnClickListener(null);
        viewBindOtherAccount = null;
        viewInsertAccount.setOnClickListener(null);
        viewInsertAccount = null;
    }
}
