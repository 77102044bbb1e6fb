/*
 * Draws the day cells for a necer calendar, which calls one bind method for today, one for days in
 * the current month or week, and one for days in the months on either side. Each day is turned
 * into a key with LocalDate.toString(), the ISO year-month-day form in Joda. That key is compared
 * with selectedDate and looked up in dailyNumMap, so both must use the same format.
 * updateSelectedDate only stores the new value, and cells change only when the calendar calls a
 * bind method again.
 */
package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.utils.DateUtils;
import com.necer.painter.CalendarAdapter;

import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Calendar adapter that colours each day cell by selection, by whether dailyNumMap has a count for
 * it, and by DateUtils.isNotAfterToday.
 */
public class TaskWeekAdapter extends CalendarAdapter {
    Context mContext;
    LayoutInflater layoutInflater;
    /**
     * Compared with each cell's ISO date key. onBindToadyView calls equals on it without a null
     * check, so a null value throws there. onBindCurrentMonthOrWeekView instead skips the
     * selection step when it is null or empty.
     */
    private String selectedDate;
    /**
     * Assigned only in the constructor, always to true, so the count and selection branch of
     * onBindCurrentMonthOrWeekView runs on every bind.
     */
    private boolean isLockIn;
    /**
     * Maps an ISO date key to the count shown in rope_num. The map is kept by reference and may be
     * null, and every lookup checks for that.
     */
    private Map<String, Integer> dailyNumMap;
    public void updateSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }
    public TaskWeekAdapter(Context context, Map<String, Integer> map,String selectedDate) {
        this.mContext = context;
        this.selectedDate = selectedDate;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isLockIn=true;
        this.dailyNumMap=map;
    }

    @Override
    public View getCalendarItemView(Context context) {
            // Inflating with a null parent means the root's layout_ attributes in the item layout
            // are not applied.
            View view = layoutInflater.inflate(R.layout.calendar_item_layout, null);
            return view;
    }

    @Override
    public void onBindToadyView(View view, LocalDate date, List<LocalDate> currectList) {
        String personalData = date.toString();
        TextView tvDate = (TextView) view.findViewById(R.id.calendar_day);
        tvDate.setText(String.valueOf(date.getDayOfMonth()));
        // Today gets the selected background when it is the selected date, and the plain today
        // background otherwise.
        if (selectedDate.equals(personalData)) {
            tvDate.setBackground(mContext.getResources().getDrawable(R.drawable.calendar_lockin_selected_bg));
        } else {
            tvDate.setBackground(mContext.getResources().getDrawable(R.drawable.calendar_tody_num_bg));
        }
        // A count is written and shown only when the map has this day's key. Otherwise rope_num is
        // left as it already is.
        if (dailyNumMap != null && dailyNumMap.containsKey(personalData)) {
            TextView tvNum = (TextView) view.findViewById(R.id.rope_num);
            tvNum.setText(String.valueOf(dailyNumMap.get(personalData)));
            tvNum.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBindCurrentMonthOrWeekView(View view, LocalDate date, List<LocalDate> currectList) {
        String personalData = date.toString();
        int dateText = date.getDayOfMonth();
        TextView tvDate = (TextView) view.findViewById(R.id.calendar_day);
        // Order matters: a day with a count first gets the lock-in background, and selection may
        // then override it. A selected day always gets the selected background. An unselected day
        // without a count becomes transparent. An unselected day with a count keeps the lock-in
        // background. When selectedDate is empty, days without a count keep the layout's own
        // background.
        if (isLockIn) {
            if (dailyNumMap != null&&dailyNumMap.containsKey(personalData)) {
                tvDate.setBackground(mContext.getResources().getDrawable(R.drawable.calendar_lockin_bg));
                TextView tvNum = (TextView) view.findViewById(R.id.rope_num);
                tvNum.setText(String.valueOf(dailyNumMap.get(personalData)));
                tvNum.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(selectedDate)) {
                if (personalData.equals(selectedDate)) {
                    tvDate.setBackground(mContext.getResources().getDrawable(R.drawable.calendar_lockin_selected_bg));
                } else {
                    if(dailyNumMap==null||!dailyNumMap.containsKey(personalData)) {
                        tvDate.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    }
                }
            }


        }
        // Days up to and including today get col3 text. Later days are disabled and get cola text.
        if (DateUtils.isNotAfterToday(personalData)) {
            tvDate.setTextColor(mContext.getResources().getColor(R.color.col3));
        } else {
            tvDate.setEnabled(false);
            tvDate.setTextColor(mContext.getResources().getColor(R.color.cola));
        }

        tvDate.setText(String.valueOf(dateText));
    }

    @Override
    public void onBindLastOrNextMonthView(View view, LocalDate date, List<LocalDate> currectList) {
        TextView tvDate = (TextView) view.findViewById(R.id.calendar_day);
        tvDate.setText(String.valueOf(date.getDayOfMonth()));
        // Days from the adjacent months are drawn in a fixed, fully opaque light grey, given as an
        // ARGB literal.
        tvDate.setTextColor(0xffd4d4d4);
    }
}
