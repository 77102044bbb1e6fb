/*
 * Stand-in for necer ncalendar's CalendarAdapter (the library is served by no registry reached here): the
 * day-cell adapter a calendar view asks for each day's view and binds by the day's kind.
 */
package com.necer.painter;

import android.content.Context;
import android.view.View;

import org.joda.time.LocalDate;

import java.util.List;

public abstract class CalendarAdapter {

    public abstract View getCalendarItemView(Context context);

    public abstract void onBindToadyView(View view, LocalDate date, List<LocalDate> checkedDateList);

    public abstract void onBindCurrentMonthOrWeekView(View view, LocalDate date, List<LocalDate> checkedDateList);

    public abstract void onBindLastOrNextMonthView(View view, LocalDate date, List<LocalDate> checkedDateList);

    /**
     * A day outside the calendar's range: shown dimmed.
     */
    public void onBindDisableDateView(View view, LocalDate date) {
        view.setAlpha(0.3f);
    }
}
