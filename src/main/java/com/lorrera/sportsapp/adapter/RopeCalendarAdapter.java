/*
 * Draws each calendar cell from a map of per-day jump totals that setModel rebuilds. setModel sums
 * the play counts of every record of each day into dailyNum, keyed by the day's date string. It
 * then pushes today's total to the listener, if one is set. The three bind callbacks from the
 * calendar library differ only in text colour and today's background, and all delegate to bindDay,
 * which looks up the cell's date in the same map. setModel has to run before the calendar redraws
 * for the counts to appear.
 */
package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.model.RopeModel;
import com.necer.painter.CalendarAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Day cells of the jump-rope calendar: the day of month, and under it the day's total jumps when
 * there are any. A new model also reports today's total to the listener.
 */
public class RopeCalendarAdapter extends CalendarAdapter {

    private Context context;
    /** Day ("yyyy-MM-dd") to the sum of that day's jump counts. */
    private Map<String, Integer> dailyNum = new HashMap<>();
    private OnUpdateTodayListener onUpdateTodayListener;

    public RopeCalendarAdapter(Context context) {
        this.context = context;
    }

    public void setOnUpdateTodayListener(OnUpdateTodayListener listener) {
        this.onUpdateTodayListener = listener;
    }

    /**
     * Replaces the day totals with those of the model; the calendar is redrawn by the caller.
     */
    public void setModel(RopeModel model) {
        // Clearing first means a null or empty model leaves no totals, so every cell hides its
        // count and today reports 0.
        dailyNum.clear();
        if (model != null && model.data != null && model.data.list != null) {
            for (RopeModel.Data.DayRopeData day : model.data.list) {
                int sum = 0;
                if (day.record != null) {
                    for (RopeModel.Data.DayRopeData.Record record : day.record) {
                        sum += record.playNum;
                    }
                }
                // List entries that share a date are merged rather than overwritten: one entry
                // with records of 30 and 20 and another with 10 give that day 60.
                Integer before = dailyNum.get(day.date);
                dailyNum.put(day.date, (before == null ? 0 : before) + sum);
            }
        }
        if (onUpdateTodayListener != null) {
            // LocalDate.toString prints ISO yyyy-MM-dd, so this lookup matches only when the
            // model's dates use that same form.
            Integer today = dailyNum.get(LocalDate.now().toString());
            onUpdateTodayListener.onTodayUpdate(today == null ? 0 : today);
        }
    }

    @Override
    public View getCalendarItemView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.calendar_item_layout, null);
    }

    @Override
    public void onBindToadyView(View view, LocalDate date, List<LocalDate> checkedDateList) {
        // Today's cell gets the current-month colour plus the today background behind the day
        // number.
        bindDay(view, date, context.getResources().getColor(R.color.col3));
        ((TextView) view.findViewById(R.id.calendar_day))
                .setBackground(context.getResources().getDrawable(R.drawable.calendar_tody_num_bg));
    }

    @Override
    public void onBindCurrentMonthOrWeekView(View view, LocalDate date, List<LocalDate> checkedDateList) {
        bindDay(view, date, context.getResources().getColor(R.color.col3));
    }

    @Override
    public void onBindLastOrNextMonthView(View view, LocalDate date, List<LocalDate> checkedDateList) {
        bindDay(view, date, context.getResources().getColor(R.color.cola));
    }

    private void bindDay(View view, LocalDate date, int textColor) {
        TextView day = view.findViewById(R.id.calendar_day);
        day.setText(String.valueOf(date.getDayOfMonth()));
        day.setTextColor(textColor);
        TextView num = view.findViewById(R.id.rope_num);
        // A day with no entry or a total of 0 hides its count; INVISIBLE keeps the view's space,
        // so cells with and without a count keep the same layout.
        Integer count = dailyNum.get(date.toString());
        if (count != null && count > 0) {
            num.setText(String.valueOf(count));
            num.setVisibility(View.VISIBLE);
        } else {
            num.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives today's summed jumps, or 0 when today has no entry.
     */
    public interface OnUpdateTodayListener {
        void onTodayUpdate(int todayFinished);
    }
}
