/*
 * Connects HomeFragment's fields and click handlers to the views of its inflated layout. The
 * constructor looks up each id in the source view, stores the views the fragment uses as fields,
 * and attaches a debouncing click listener that calls the matching fragment method. Each clickable
 * view is also kept here so that unbind can detach its listener. unbind then clears the fragment's
 * fields and every kept view, and may run only once per binding.
 */
package com.lorrera.sportsapp.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;
    private View calendarView;
    private View dailyView;
    private View honorsView;
    private View introduceView;
    private View movementView;
    private View parentingView;
    private View movementmethodView;
    private View selftestView;
    private View queryScoreView;

    /**
     * Must be given the root view that contains every id below, since each lookup is a required
     * one.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method served, and appears in the error
        // raised when the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.calendar, "field 'calendar' and method 'showCalendar'");
        target.calendar = Utils.castView(view, R.id.calendar, "field 'calendar'", ImageView.class);
        // Kept so unbind can remove the listener later.
        calendarView = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a fast double tap runs showCalendar once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCalendar();
            }
        });

        // These two views only fill fields and get no click listener, so they are not kept for
        // unbind.
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.newsList = Utils.findRequiredViewAsType(source, R.id.newsList, "field 'newsList'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.daily, "method 'dailyLockIn'");
        dailyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dailyLockIn();
            }
        });

        view = Utils.findRequiredView(source, R.id.honors, "method 'showHonors'");
        honorsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showHonors();
            }
        });

        view = Utils.findRequiredView(source, R.id.introduce, "method 'showIntroduce'");
        introduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showIntroduce();
            }
        });

        view = Utils.findRequiredView(source, R.id.movement, "method 'showMovement'");
        movementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showMovement();
            }
        });

        view = Utils.findRequiredView(source, R.id.parenting, "method 'showParenting'");
        parentingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showParenting();
            }

        });

        view = Utils.findRequiredView(source, R.id.movementmethod, "method 'showMovementmethod'");
        movementmethodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showMovementmethod();
            }
        });

        view = Utils.findRequiredView(source, R.id.selftest, "method 'showSelftest'");
        selftestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showSelftest();
            }
        });

        view = Utils.findRequiredView(source, R.id.queryScore, "method 'queryScore'");
        queryScoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.queryScore();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment tg = this.target;
        if (null == tg) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        tg.calendar = null;
        tg.swiperefreshlayout = null;
        tg.newsList = null;
        // Detaching each listener drops the anonymous listeners, which hold a reference to the
        // fragment, before the views are forgotten.
        calendarView.setOnClickListener(null);
        calendarView = null;
        dailyView.setOnClickListener(null);
        dailyView = null;
        honorsView.setOnClickListener(null);
        honorsView = null;
        introduceView.setOnClickListener(null);
        introduceView = null;
        movementView.setOnClickListener(null);
        movementView = null;
        parentingView.setOnClickListener(null);
        parentingView = null;
        movementmethodView.setOnClickListener(null);
        movementmethodView = null;
        selftestView.setOnClickListener(null);
        selftestView = null;
        queryScoreView.setOnClickListener(null);
        queryScoreView = null;
    }
}
