/*
 * Binds MainFragment's two view fields to the pager and indicator in the inflated layout and
 * clears them on unbind; no click handlers are attached.
 */
package com.lorrera.sportsapp.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.indicator.AlphaIndicator;

/**
 * main部分的方法
 */
public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        // Fails with a descriptive error if the id is missing or if the view is not of the given
        // class.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.alphaIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'alphaIndicator'", AlphaIndicator.class);
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind throws, since the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewPager = null;
        target.alphaIndicator = null;
    }
}
