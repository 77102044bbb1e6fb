/*
 * Binds EmptActivity's goBack ImageView and sends its debounced clicks to onClick. unbind clears
 * the field and the listener, and it throws if it runs a second time.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class EmptActivity_ViewBinding implements Unbinder {
    private EmptActivity target;

    private View goBackView;

    public EmptActivity_ViewBinding(final EmptActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click method. castView then checks that this
        // same view is an ImageView before it is stored.
        view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'onClick'");
        target.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        EmptActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goBack = null;

        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
