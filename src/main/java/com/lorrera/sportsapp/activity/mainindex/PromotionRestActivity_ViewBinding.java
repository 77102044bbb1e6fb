/*
 * Connects PromotionRestActivity's fields and click handlers to an inflated view tree, and clears
 * them again. The constructor looks up each required id and casts it to the field's type. For
 * goBack and tvTitleRight it keeps the view and attaches a click listener that calls the activity
 * method of the same name. unbind nulls the fields and detaches those listeners.
 */
package com.lorrera.sportsapp.activity.mainindex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.MaxRecyclerView;

public class PromotionRestActivity_ViewBinding implements Unbinder {
    private PromotionRestActivity activity;
    /**
     * Kept only so unbind can remove the click listeners again.
     */
    private View goBackView;
    private View tvTitleRightView;

    public PromotionRestActivity_ViewBinding(final PromotionRestActivity activity, View source) {
        this.activity = activity;
        // findRequiredView throws if the id is absent, and the message names both the field and
        // the method that need it.
        View view = Utils.findRequiredView(source, R.id.goBack, "field 'goBack' and method 'goBack'");
        activity.goBack = Utils.castView(view, R.id.goBack, "field 'goBack'", ImageView.class);
        this.goBackView = view;
        // The debouncing listener collapses rapid repeated taps into a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTitleRight, "field 'tvTitleRight' and method 'tvTitleRight'");
        activity.tvTitleRight = Utils.castView(view, R.id.tvTitleRight, "field 'tvTitleRight'", TextView.class);
        this.tvTitleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.tvTitleRight();
            }
        });
        // Views without click handlers are found and cast in one step.
        activity.tvCompleted = Utils.findRequiredViewAsType(source, R.id.tvCompleted, "field 'tvCompleted'", TextView.class);
        activity.commondRecyclerView = Utils.findRequiredViewAsType(source, R.id.commondRecyclerView, "field 'commondRecyclerView'", MaxRecyclerView.class);
        activity.tipSportInfo = Utils.findRequiredViewAsType(source, R.id.tipSportInfo, "field 'tipSportInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        // activity is nulled below, so a second unbind throws instead of clearing twice.
        PromotionRestActivity target = this.activity; if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.goBack = null;
        target.tvTitleRight = null;
        target.tvCompleted = null;
        target.commondRecyclerView = null;
        target.tipSportInfo = null;
        // Detaching the listeners drops their references to the activity.
        this.goBackView.setOnClickListener(null);
        this.goBackView = null;
        this.tvTitleRightView.setOnClickListener(null);
        this.tvTitleRightView = null;
    }
}
