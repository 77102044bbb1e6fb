/*
 * Draws each day cell of a month or week calendar from one shared day layout and styles it
 * according to the kind of day the calendar library reports: today, a day in the shown month or
 * week, a disabled day, or a day from a neighbouring month. Days are matched against the
 * rope-count map and the selected date by their LocalDate.toString() text, which is the ISO
 * year-month-day form, so map keys and selectedDate must use that same form. setSelectedDate only
 * replaces the field; nothing in this class redraws cells that are already bound.
 */
package com.lorrera.sportsapp.fragments.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorrera.sportsapp.R;

import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class CalendarAdapter extends com.necer.painter.CalendarAdapter {

    /**
     * Set to true in the constructor and never changed in this class, so the count and selection
     * styling in onBindCurrentMonthOrWeekView always runs.
     */
    private boolean selectionEnabled;
    private String selectedDate;
    LayoutInflater inflater;
    Context mContext;
    /**
     * Maps a date string to a rope count. It may be null, and every read checks for null before
     * use.
     */
    private Map<String, Integer> ropeCounts;
    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    //自定义属性就是构造器传入啊

    public CalendarAdapter(Context context, Map<String, Integer> ropeCounts, String selectedDate) {
        this.mContext=context;
        this.selectedDate=selectedDate;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectionEnabled = true;
        this.ropeCounts = ropeCounts;
    }
    /*
    返回每一天的view，这里使用的是日布局R.layout.calendar_item_layout
    */
    @NonNull
    @Override
    public View getCalendarItemView(Context context) {
        // Inflated with no parent, so the layout's root layout_ attributes are not turned into
        // layout params here.
        return inflater.inflate(R.layout.calendar_item_layout, null);
    }
    /*
   绑定今天的view：显示日期，选中时使用选中背景，有跳绳记录时显示个数
    */
    @Override
    public void onBindToadyView(View toadyView, final LocalDate date, List<LocalDate> dateList) {
        final String d = date.toString();
        TextView calendar_day = (TextView) toadyView.findViewById(R.id.calendar_day);
        calendar_day.setText(String.valueOf(date.getDayOfMonth()));
        // This path calls equals on selectedDate directly, so it requires a non-null selectedDate.
        // The other bind method accepts null or empty.
        if(selectedDate.equals(d)) {
            calendar_day.setBackground(mContext.getResources().getDrawable(R.drawable.calendar_lockin_selected_bg));
        }else {
            calendar_day.setBackground(mContext.getResources().getDrawable(R.drawable.calendar_tody_num_bg));
        }
        // The count is shown on top of whichever background was chosen above. On today's cell a
        // count never changes the background.
        if(ropeCounts != null && ropeCounts.containsKey(d )) {
            TextView rope_num_text = (TextView) toadyView.findViewById(R.id.rope_num);
            rope_num_text.setText(String.valueOf(ropeCounts.get(d)));
            rope_num_text.setVisibility(View.VISIBLE);
        }
    }

    /*进行一些正常状态下显示需要的操作
     */
    @Override
    public void onBindCurrentMonthOrWeekView(View view, LocalDate date, List<LocalDate> dateList) {
        String str = date.toString();
        int day = date.getDayOfMonth();
        TextView calendar_day = (TextView) view.findViewById(R.id.calendar_day);
        // Order matters here. The count background is applied first, and the selection check can
        // then replace it. A selected day with a count ends with the selected background. A day
        // with a count that is not selected keeps the count background because of the check at the
        // inner else. A day with no count that is not selected is made transparent.
        if(selectionEnabled) {
            if(ropeCounts != null && ropeCounts.containsKey(str)) {
                calendar_day.setBackground(mContext.getResources().getDrawable(R.drawable.calendar_lockin_bg));
                TextView rope_num_text = (TextView) view.findViewById(R.id.rope_num);
                rope_num_text.setText(String.valueOf(ropeCounts.get(str)));
                rope_num_text.setVisibility(View.VISIBLE);
            }
            // With a null or empty selectedDate no background is reset, so only the count
            // background is applied.
            if(!TextUtils.isEmpty(selectedDate)) {
                if(str.equals(selectedDate)) {
                    calendar_day.setBackground(mContext.getResources().getDrawable(R.drawable.calendar_lockin_selected_bg));
                }else {
                    // When ropeCounts is null this reset is skipped as well.
                    if(ropeCounts != null && !ropeCounts.containsKey(str)) {
                        calendar_day.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    }
                }
            }
        }

        // The day number is set after the styling and on every path.
        calendar_day.setText(String.valueOf(day));
    }

    @Override
    public void onBindDisableDateView(@NonNull View disableView, @NonNull LocalDate date) {
        // The base class binds first, and then the text and colour are set over it.
        super.onBindDisableDateView(disableView, date);
        TextView calendar_day = (TextView) disableView.findViewById(R.id.calendar_day);
        calendar_day.setText(String.valueOf(date.getDayOfMonth()));
        // This is the same text colour that onBindLastOrNextMonthView uses.
        calendar_day.setTextColor(0xffd4d4d4);
    }

    /*上个月或下个月的日期：显示日期并置灰
      date：该view所代表的时间
      dateList：该view所有日期时间数据*/

    @Override
    public void onBindLastOrNextMonthView(View view, LocalDate date, List<LocalDate> dateList) {
        TextView calendar_day = (TextView) view.findViewById(R.id.calendar_day);
        calendar_day.setText(String.valueOf(date.getDayOfMonth()));
        calendar_day.setTextColor(0xffd4d4d4);
    }

}
