/*
 * Stand-in for necer ncalendar's DateChangeBehavior (ncalendar is served by no registry reached here): why
 * the calendar's selected date changed.
 */
package com.necer.enumeration;

public enum DateChangeBehavior {
    /** The calendar was first laid out. */
    INITIALIZE,
    /** The app moved it (e.g. toToday). */
    API,
    /** A day of the shown page was tapped. */
    CLICK,
    /** The page was turned. */
    PAGE,
    /** A day of the previous or next month was tapped and the page turned to it. */
    CLICK_PAGE
}
