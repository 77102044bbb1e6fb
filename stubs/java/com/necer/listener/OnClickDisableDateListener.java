/*
 * Stand-in for necer ncalendar's OnClickDisableDateListener (ncalendar is served by no registry reached
 * here): a day outside the calendar's date interval was tapped.
 */
package com.necer.listener;

import org.joda.time.LocalDate;

public interface OnClickDisableDateListener {

    void onClickDisableDate(LocalDate localDate);
}
