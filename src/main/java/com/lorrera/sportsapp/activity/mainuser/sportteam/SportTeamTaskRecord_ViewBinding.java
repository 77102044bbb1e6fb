/*
 * Connects a SportTeamTaskRecord screen to its layout. The constructor fetches ten required views
 * by ID, casts each to its field type and assigns it on the target. It then attaches debouncing
 * click listeners that forward the previous, next and back controls to OnPreviousClick,
 * OnNextClick and OnBackClicked. The three clickable views are held here so unbind can detach
 * their listeners. unbind may run only once and nulls every field it set.
 */
package com.lorrera.sportsapp.activity.mainuser.sportteam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.view.LoadingLayoutChange;
import com.necer.calendar.WeekCalendar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SportTeamTaskRecord_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; finding it null makes a repeated unbind throw.
     */
    private SportTeamTaskRecord target;

    /**
     * The three click sources have no field on the target, so these references are how unbind
     * reaches them to remove their listeners.
     */
    private View previousView;
    private View nextView;
    private View goBackView;

    public SportTeamTaskRecord_ViewBinding(final SportTeamTaskRecord target, View source) {
        this.target = target;

        View view;
        target.smartSportTeam = Utils.findRequiredViewAsType(source, R.id.smartSportTeam, "field 'smartSportTeam'", SmartRefreshLayout.class);
        target.loadingHistoryInfo = Utils.findRequiredViewAsType(source, R.id.loadingHistoryInfo, "field 'loadingHistoryInfo'", LoadingLayoutChange.class);
        target.recyclerViewRecord = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecord, "field 'recyclerViewRecord'", RecyclerView.class);
        // Here the layout ID and the field name differ (tabHead, clockin_calendar and year_month
        // below), and the description names the field so a missing view can be traced to it.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabHead, "field 'tabLayout'", TabLayout.class);
        target.radioGroupSemester = Utils.findRequiredViewAsType(source, R.id.radioGroupSemester, "field 'radioGroupSemester'", RadioGroup.class);
        target.monthCalendar = Utils.findRequiredViewAsType(source, R.id.clockin_calendar, "field 'monthCalendar'", WeekCalendar.class);
        target.headText = Utils.findRequiredViewAsType(source, R.id.year_month, "field 'headText'", TextView.class);
        target.layoutWeekDay = Utils.findRequiredViewAsType(source, R.id.layoutWeekDay, "field 'layoutWeekDay'", LinearLayout.class);
        target.radioLastSemester = Utils.findRequiredViewAsType(source, R.id.radioLastSemester, "field 'radioLastSemester'", RadioButton.class);
        target.radioNextSemester = Utils.findRequiredViewAsType(source, R.id.radioNextSemester, "field 'radioNextSemester'", RadioButton.class);
        // Looked up without a cast because only a click handler, not a field, needs this view.
        view = Utils.findRequiredView(source, R.id.previous, "method 'OnPreviousClick'");
        previousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnPreviousClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "method 'OnNextClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnNextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.goBack, "method 'OnBackClicked'");
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SportTeamTaskRecord target = this.target;
        // Throws on a second call, before anything can touch the click-source references, which
        // are already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartSportTeam = null;
        target.loadingHistoryInfo = null;
        target.recyclerViewRecord = null;
        target.tabLayout = null;
        target.radioGroupSemester = null;
        target.monthCalendar = null;
        target.headText = null;
        target.layoutWeekDay = null;
        target.radioLastSemester = null;
        target.radioNextSemester = null;

        // Removes the listeners, which hold the target, so the views no longer call into the
        // activity after unbind.
        previousView.setOnClickListener(null);
        previousView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
