/*
 * Stand-in for necer ncalendar's OnCalendarChangedListener (ncalendar is served by no registry reached
 * here): the shown year and month (1-12) and the selected date, after every change.
 */
package com.necer.listener;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.DateChangeBehavior;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {

    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior);
}
