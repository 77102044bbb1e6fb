/*
 * Stand-in for necer ncalendar's MonthCalendar (ncalendar is served by no registry reached here): one month
 * a page, in whole weeks (Sunday to Saturday), the neighbouring months' days filling the first and last
 * rows.
 */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class MonthCalendar extends BaseCalendar {

    public MonthCalendar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected LocalDate getPageFirstDate(LocalDate date) {
        return date.withDayOfMonth(1);
    }

    @Override
    protected LocalDate getPageFirstDate(LocalDate pageFirstDate, int count) {
        return pageFirstDate.plusMonths(count);
    }

    @Override
    protected List<LocalDate> getPageDates(LocalDate pageFirstDate) {
        LocalDate first = pageFirstDate.minusDays(pageFirstDate.getDayOfWeek() % 7);
        LocalDate last = pageFirstDate.plusMonths(1).minusDays(1);
        List<LocalDate> dates = new ArrayList<>();
        for (LocalDate d = first; !d.isAfter(last) || dates.size() % 7 != 0; d = d.plusDays(1)) {
            dates.add(d);
        }
        return dates;
    }

    @Override
    protected boolean isInPage(LocalDate date, LocalDate pageFirstDate) {
        return date.getYear() == pageFirstDate.getYear() && date.getMonthOfYear() == pageFirstDate.getMonthOfYear();
    }

    @Override
    protected LocalDate getPagedSelectedDate(LocalDate selectedDate, int count) {
        // The same day of the month, or the month's last day when it is shorter.
        return selectedDate.plusMonths(count);
    }
}
