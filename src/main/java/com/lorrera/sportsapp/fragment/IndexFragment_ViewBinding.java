/*
 * Wires an IndexFragment to its inflated layout. The constructor looks up four widgets by id and
 * stores them in the fragment's fields, then attaches debounced click listeners to three views
 * that forward to the fragment's handler methods. The three clicked views are kept so that unbind
 * can detach their listeners; unbind then nulls the fragment's fields and may run only once per
 * binding.
 */
package com.lorrera.sportsapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.sportsapp.R;

/**
 * 首页视图的方法
 */

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private IndexFragment target;
    private View calendarView;
    private View clockInView;
    private View honorListView;

    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        // findRequiredView fails with an error quoting this description if the layout lacks the
        // id; the calendar view is both a field and a click target, so it is looked up once and
        // then cast.
        View view = Utils.findRequiredView(source, R.id.calendar, "field 'calendar' and method 'OnCalendarBtnClicked'");
        target.calendar = Utils.castView(view, R.id.calendar, "field 'calendar'", ImageView.class);
        calendarView = view;
        // Debounced, so a rapid double tap does not invoke the fragment's handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnCalendarBtnClicked();
            }
        });
        target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.newsList = Utils.findRequiredViewAsType(source, R.id.newsList, "field 'newsList'", RecyclerView.class);
        // clock_in and honor_list have no field, only a click handler, so just the view reference
        // is kept for unbind.
        view = Utils.findRequiredView(source, R.id.clock_in, "method 'OnClockInClicked'");
        clockInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClockInClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.honor_list, "method 'OnHonorClicked'");
        honorListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnHonorClicked();
            }
        });
    }

    /**
     * 清理控件引用和点击监听
     */
    @Override
    public void unbind() {
        IndexFragment target = this.target;
        // target is copied to a local first so this.target can be cleared before the fragment's
        // fields are nulled through the local.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.calendar = null;
        target.textView = null;
        target.swiperefreshlayout = null;
        target.newsList = null;
        // Detaching the listeners stops the views from holding the fragment through the anonymous
        // listener classes.
        calendarView.setOnClickListener(null);
        calendarView = null;
        clockInView.setOnClickListener(null);
        clockInView = null;
        honorListView.setOnClickListener(null);
        honorListView = null;
    }
}
