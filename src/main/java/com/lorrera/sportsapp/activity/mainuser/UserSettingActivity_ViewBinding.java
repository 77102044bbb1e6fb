/*
 * Attaches UserSettingActivity's click handlers to its layout. The constructor finds each required
 * view in source, keeps it in a field and sets a debouncing listener that forwards to the matching
 * activity method. The title view alone also gets a long-click listener. unbind detaches every
 * listener and drops the view references, and it throws if called twice because target is nulled
 * on the first call.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class UserSettingActivity_ViewBinding implements Unbinder {

    /**
     * Non-null between construction and the first unbind, which uses it as the already-cleared
     * marker.
     */
    private com.lorrera.sportsapp.activity.mainuser.UserSettingActivity target;

    /**
     * Each view field exists so that unbind can remove the listener set on that view.
     */
    private View viewTitle;
    private View viewGoBack;
    private View viewAccountBinding;
    private View viewChangeAccount;
    private View viewUserAgreement;
    private View viewAboutApp;
    private View viewUserPrivacyPolicy;
    private View viewPersonInfo;
    private View viewClearCache;
    private View viewExitLogin;

    public UserSettingActivity_ViewBinding(final com.lorrera.sportsapp.activity.mainuser.UserSettingActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the bound methods and appears in the exception
        // findRequiredView raises when the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.title, "method 'titleOnclick' and method 'title'");
        viewTitle = view;
        // DebouncingOnClickListener shares one enabled flag across all such listeners. It drops
        // clicks until the re-enable posted by the previous click has run, which keeps a double
        // tap from opening two screens or two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.titleOnclick();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // Returning true consumes the long press, so lifting the finger does not also
                // trigger titleOnclick.
                target.title();
                return true;
            }
        });
        // Every lookup below reuses the local view variable; the field assignment right after each
        // lookup is what unbind relies on.
        view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
        viewGoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAccountBinding, "method 'tvAccountBinding'");
        viewAccountBinding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvAccountBinding();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChangeAccount, "method 'tvChangeAccount'");
        viewChangeAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvChangeAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvuserAgreement, "method 'tvuserAgreement'");
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvuserAgreement();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAboutApp, "method 'tvAboutApp'");
        viewAboutApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvAboutApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvUserPrivacyPolicy, "method 'tvUserPrivacyPolicy'");
        viewUserPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvUserPrivacyPolicy();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPersonInfo, "method 'tvPersonInfo'");
        viewPersonInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvPersonInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvClearCache, "method 'tvClearCache'");
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvClearCache();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvExitLogin, "method 'tvExitLogin'");
        viewExitLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvExitLogin();
            }
        });
    }

    @Override
    public void unbind() {
        com.lorrera.sportsapp.activity.mainuser.UserSettingActivity target = this.target;
        // A second unbind fails here instead of calling setOnClickListener on views already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Both listeners on the title must be cleared, since it is the only view with a long-click
        // handler.
        viewTitle.setOnClickListener(null);
        viewTitle.setOnLongClickListener(null);
        viewTitle = null;
        viewGoBack.setOnClickListener(null);
        viewGoBack = null;
        viewAccountBinding.setOnClickListener(null);
        viewAccountBinding = null;
        viewChangeAccount.setOnClickListener(null);
        viewChangeAccount = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewAboutApp.setOnClickListener(null);
        viewAboutApp = null;
        viewUserPrivacyPolicy.setOnClickListener(null);
        viewUserPrivacyPolicy = null;
        viewPersonInfo.setOnClickListener(null);
        viewPersonInfo = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewExitLogin.setOnClickListener(null);
        viewExitLogin = null;
    }
}
