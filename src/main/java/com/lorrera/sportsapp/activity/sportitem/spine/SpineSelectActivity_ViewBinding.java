/*
 * Binds SpineSelectActivity's six radio buttons and routes taps on goback and btnSubmit to
 * goback() and showDialog(). The constructor finds each required view in source; the two clickable
 * views are kept in fields so that unbind can detach their listeners. unbind nulls the target's
 * fields and listeners, and only once, because a second call throws on the cleared target.
 */
package com.lorrera.sportsapp.activity.sportitem.spine;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class SpineSelectActivity_ViewBinding implements Unbinder {
    private SpineSelectActivity target;

    /**
     * Click sources kept only so unbind can remove their listeners.
     */
    private View viewGoback;
    private View viewBtnSubmit;

    public SpineSelectActivity_ViewBinding(final SpineSelectActivity target, View source) {
        this.target = target;

        View view;
        target.rbCheckOne = Utils.findRequiredViewAsType(source, R.id.rbCheckOne, "field 'rbCheckOne'", RadioButton.class);
        target.rbCheckTwo = Utils.findRequiredViewAsType(source, R.id.rbCheckTwo, "field 'rbCheckTwo'", RadioButton.class);
        target.rbCheckThree = Utils.findRequiredViewAsType(source, R.id.rbCheckThree, "field 'rbCheckThree'", RadioButton.class);
        target.rbCheckOne2 = Utils.findRequiredViewAsType(source, R.id.rbCheckOne2, "field 'rbCheckOne2'", RadioButton.class);
        target.rbCheckTwo2 = Utils.findRequiredViewAsType(source, R.id.rbCheckTwo2, "field 'rbCheckTwo2'", RadioButton.class);
        target.rbCheckThree2 = Utils.findRequiredViewAsType(source, R.id.rbCheckThree2, "field 'rbCheckThree2'", RadioButton.class);
        // goback has no matching field in the activity, so this view is looked up only to attach
        // the click handler.
        view = Utils.findRequiredView(source, R.id.goback, "method 'goback'");
        viewGoback = view;
        // Debouncing drops a second tap that arrives before the first is handled, so a quick
        // double tap navigates back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goback();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'showDialog'");
        viewBtnSubmit = view;
        // A debounced tap on submit opens a single result dialog rather than two stacked ones.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDialog();
            }
        });
    }

    @Override
    public void unbind() {
        SpineSelectActivity target = this.target;
        // A null target means unbind already ran; a repeat call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbCheckOne = null;
        target.rbCheckTwo = null;
        target.rbCheckThree = null;
        target.rbCheckOne2 = null;
        target.rbCheckTwo2 = null;
        target.rbCheckThree2 = null;

        // The listeners are removed so the views no longer reach the activity through the
        // anonymous listeners.
        viewGoback.setOnClickListener(null);
        viewGoback = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
