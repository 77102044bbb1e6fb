/*
 * Stand-in for necer ncalendar's WeekCalendar (ncalendar is served by no registry reached here): one week
 * a page, Sunday to Saturday.
 */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class WeekCalendar extends BaseCalendar {

    public WeekCalendar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected LocalDate getPageFirstDate(LocalDate date) {
        // joda's Monday is 1 and Sunday 7: back to the Sunday before (or on) date.
        return date.minusDays(date.getDayOfWeek() % 7);
    }

    @Override
    protected LocalDate getPageFirstDate(LocalDate pageFirstDate, int count) {
        return pageFirstDate.plusWeeks(count);
    }

    @Override
    protected List<LocalDate> getPageDates(LocalDate pageFirstDate) {
        List<LocalDate> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            dates.add(pageFirstDate.plusDays(i));
        }
        return dates;
    }

    @Override
    protected boolean isInPage(LocalDate date, LocalDate pageFirstDate) {
        return !date.isBefore(pageFirstDate) && date.isBefore(pageFirstDate.plusDays(7));
    }

    @Override
    protected LocalDate getPagedSelectedDate(LocalDate selectedDate, int count) {
        return selectedDate.plusWeeks(count);
    }
}
