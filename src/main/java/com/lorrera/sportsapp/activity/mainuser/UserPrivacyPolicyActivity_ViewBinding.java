/*
 * Wires UserPrivacyPolicyActivity's click handlers. Both policy views call tvPrivacypolicy with
 * the clicked view, and the back view calls goBack, each through a debouncing listener. unbind
 * detaches all three listeners.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class UserPrivacyPolicyActivity_ViewBinding implements Unbinder {
    private UserPrivacyPolicyActivity target;

    private View viewPrivacyPolicy;
    private View viewChildPrivacyPolicy;
    private View viewGoBack;

    public UserPrivacyPolicyActivity_ViewBinding(final UserPrivacyPolicyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.tvPrivacypolicy, "method 'tvPrivacypolicy'");
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvPrivacypolicy(v);
            }
        });
        // This view goes to the same handler as the previous one; the handler tells the two apart
        // only by the view's tag.
        view = Utils.findRequiredView(source, R.id.tvChildPrivacypolicy, "method 'tvPrivacypolicy'");
        viewChildPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvPrivacypolicy(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
        viewGoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared first, so a second call throws instead of detaching the listeners
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        this.viewPrivacyPolicy.setOnClickListener(null);
        this.viewPrivacyPolicy = null;
        this.viewChildPrivacyPolicy.setOnClickListener(null);
        this.viewChildPrivacyPolicy = null;
        this.viewGoBack.setOnClickListener(null);
        this.viewGoBack = null;
    }
}
