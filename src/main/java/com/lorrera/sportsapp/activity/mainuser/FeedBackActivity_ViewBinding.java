/*
 * Binds FeedBackActivity's text field, submit button, star group and remaining-count label, and
 * wires clicks. Submit and goBack call onViewClicked with the clicked view. The five cbfeedback
 * views call onFeedBackStartChange. Every clickable view is kept in a field so that unbind can
 * remove its debounced listener.
 */
package com.lorrera.sportsapp.activity.mainuser;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    /**
     * These fields hold the clickable views only so that unbind can reach them; the star views are
     * not assigned to activity fields.
     */
    private View submitView;
    private View star0View;
    private View star1View;
    private View star2View;
    private View star3View;
    private View star4View;
    private View goBackView;

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        target.etFeedBackContent = Utils.findRequiredViewAsType(source, R.id.etFeedBackContent, "field 'etFeedBackContent'", EditText.class);
        // One lookup serves both the field and the click binding. castView checks that the view is
        // a Button.
        view = Utils.findRequiredView(source, R.id.submitFeedBack, "field 'submitFeedBack' and method 'onViewClicked'");
        target.submitFeedBack = Utils.castView(view, R.id.submitFeedBack, "field 'submitFeedBack'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so that onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        target.radioGroupFeedBack = Utils.findRequiredViewAsType(source, R.id.radioGroupFeedBack, "field 'radioGroupFeedBack'", RadioGroup.class);
        target.tvFeedBackRemain = Utils.findRequiredViewAsType(source, R.id.tvFeedBackRemain, "field 'tvFeedBackRemain'", TextView.class);
        // The star checkboxes get click bindings only. The activity reaches them again as children
        // of radioGroupFeedBack.
        view = Utils.findRequiredView(source, R.id.cbfeedback0, "method 'onFeedBackStartChange'");
        star0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onFeedBackStartChange reads this view's tag, so each star view needs an integer
                // tag.
                target.onFeedBackStartChange(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cbfeedback1, "method 'onFeedBackStartChange'");
        star1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedBackStartChange(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cbfeedback2, "method 'onFeedBackStartChange'");
        star2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedBackStartChange(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cbfeedback3, "method 'onFeedBackStartChange'");
        star3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedBackStartChange(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cbfeedback4, "method 'onFeedBackStartChange'");
        star4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedBackStartChange(v);
            }
        });
        // goBack shares onViewClicked with submit; the switch on the view id tells them apart.
        view = Utils.findRequiredView(source, R.id.goBack, "method 'onViewClicked'");
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFeedBackContent = null;
        target.submitFeedBack = null;
        target.radioGroupFeedBack = null;
        target.tvFeedBackRemain = null;

        // Each stored view loses its listener and is dropped, so no view keeps a path to the
        // activity.
        submitView.setOnClickListener(null);
        submitView = null;
        star0View.setOnClickListener(null);
        star0View = null;
        star1View.setOnClickListener(null);
        star1View = null;
        star2View.setOnClickListener(null);
        star2View = null;
        star3View.setOnClickListener(null);
        star3View = null;
        star4View.setOnClickListener(null);
        star4View = null;
        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
