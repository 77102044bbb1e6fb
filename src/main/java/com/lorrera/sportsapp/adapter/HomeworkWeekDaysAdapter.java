/*
 * Supplies the day cells for a com.necer calendar view and colours each day by comparing it with
 * one selected date string and with a set of marked date strings. All comparisons use
 * LocalDate.toString(), so the selected date and every set entry must be in the same yyyy-MM-dd
 * form, or nothing will match. Callers change the selection or the marked set through the setters,
 * and the calendar has to be redrawn separately, because none of these methods asks for a redraw.
 */
package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.necer.painter.CalendarAdapter;

import java.util.HashSet;
import java.util.List;

import org.joda.time.LocalDate;

public class HomeworkWeekDaysAdapter extends CalendarAdapter {

    Context mContext;
    LayoutInflater layoutInflater;
    private String selectedDate;
    /**
     * Dates drawn in green. setCalendarList swaps in the caller's own set object, and from then on
     * addToday writes into that same set.
     */
    private HashSet<String> calendarList = new HashSet<>();

    public HomeworkWeekDaysAdapter(Context mContext, String selectedDate) {

        this.mContext = mContext;
        this.selectedDate = selectedDate;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateSelectedDate(String date) {
        selectedDate = date;
    }

    public void setCalendarList(HashSet<String> calendarList) {
        this.calendarList = calendarList;
    }

    public void addToday(String date) {
        // Adds to whichever set is current. After setCalendarList, the caller's set therefore
        // gains this entry too.
        calendarList.add(date);
    }

    /**
     * 获取日历的 item 视图
     */
    @Override
    public View getCalendarItemView(Context context) {
        return layoutInflater.inflate(R.layout.calendar_item_layout, null);
    }

    /**
     * 绑定今天的日历 item
     */
    @Override
    public void onBindToadyView(View view, LocalDate date, List<LocalDate> localDateList) {
        TextView tvDate = (TextView) view.findViewById(R.id.calendar_day);
        tvDate.setText(date.getDayOfMonth() + "");
        // Today's cell checks the selection before the marked set. If today is selected, it gets
        // dark text on the selected background. Otherwise it is green when marked, and amber when
        // not.
        if (date.toString().equals(selectedDate)) {
            tvDate.setTextColor(0xFF222222);
            tvDate.setBackgroundResource(R.drawable.calendar_lockin_selected1_bg);
        } else {
            tvDate.setBackgroundResource(R.color.transparent);
            if (calendarList.contains(date.toString())) {
                tvDate.setTextColor(0xFF62ED75);
            } else {
                tvDate.setTextColor(0xFFFDB10D);
            }
        }
    }

    /**
     * 绑定不可用日期的日历 item
     */
    @Override
    public void onBindDisableDateView(View view, LocalDate date) {
        // The library's default binding runs first, and then this code overwrites the day number
        // and greys it out.
        super.onBindDisableDateView(view, date);
        TextView disableView = view.findViewById(R.id.calendar_day);
        disableView.setText(date.getDayOfMonth() + "");
        disableView.setTextColor(0xFFD4D4D4);
    }

    /**
     * 绑定当前月份或周范围内的日历 item
     */
    @Override
    public void onBindCurrentMonthOrWeekView(View view, LocalDate date, List<LocalDate> localDateList) {
        TextView tv = (TextView) view.findViewById(R.id.calendar_day);

        // When no date is selected, the colour and background are left as they were, and only the
        // day number is written below.
        if (!TextUtils.isEmpty(selectedDate)) {
            if (date.toString().equals(selectedDate)) {
                tv.setTextColor(0xFF222222);
                tv.setBackgroundResource(R.drawable.calendar_lockin_selected1_bg);
            } else {
                tv.setBackgroundResource(R.color.transparent);
                if (calendarList.contains(date.toString())) {
                    tv.setTextColor(0xFF62ED75);
                } else {
                    // Unmarked days other than today are shown in red, while today uses amber in
                    // the same case.
                    tv.setTextColor(0xFFF44336);
                }
            }
        }
        tv.setText(date.getDayOfMonth() + "");
    }

    /**
     * 上个月或下个月范围内的日历 item 不做绑定
     */
    @Override
    public void onBindLastOrNextMonthView(View view, LocalDate date, List<LocalDate> localDateList) {
    }

    public boolean isComplete() {
        // Always returns false, whatever the calendar state.
        return false;
    }
}
