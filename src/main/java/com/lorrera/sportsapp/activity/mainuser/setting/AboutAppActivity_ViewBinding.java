/*
 * Binds AboutAppActivity to its layout. The constructor stores the appVer text view in the
 * activity and forwards debounced clicks on goBack, checkUpdate and tvTitle to the matching
 * methods, keeping each view so unbind can detach its listener. unbind clears the field and the
 * listeners once, and throws if the bindings were already cleared.
 */
package com.lorrera.sportsapp.activity.mainuser.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class AboutAppActivity_ViewBinding implements Unbinder {

    private com.lorrera.sportsapp.activity.mainuser.setting.AboutAppActivity target;

    private View viewGoBack;
    private View viewCheckUpdate;
    private View viewTitle;

    public AboutAppActivity_ViewBinding(final com.lorrera.sportsapp.activity.mainuser.setting.AboutAppActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails binding if the appVer view is missing or is not a TextView.
        target.appVer = Utils.findRequiredViewAsType(source, R.id.appVer, "field 'appVer'", TextView.class);
        view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
        viewGoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.checkUpdate, "method 'checkUpdate'");
        viewCheckUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkUpdate();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTitle, "method 'tvTitleClick'");
        viewTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvTitleClick();
            }
        });
    }

    @Override
    public void unbind() {
        com.lorrera.sportsapp.activity.mainuser.setting.AboutAppActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the views are released, so a second unbind stops at the check
        // above.
        this.target = null;

        target.appVer = null;

        viewGoBack.setOnClickListener(null);
        viewGoBack = null;
        viewCheckUpdate.setOnClickListener(null);
        viewCheckUpdate = null;
        viewTitle.setOnClickListener(null);
        viewTitle = null;
    }
}
