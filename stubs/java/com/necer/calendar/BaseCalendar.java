/*
 * Stand-in for necer ncalendar's BaseCalendar (ncalendar is served by no registry reached here): one page
 * of days (a week or a month) laid out seven to a row, each cell made and bound by the CalendarAdapter.
 * One date is always selected; tapping a day, turning the page or toToday() moves it and tells the
 * OnCalendarChangedListener. Days outside the date interval are disabled: tapping one tells the
 * OnClickDisableDateListener. Weeks start on Sunday, as the library's default. After the calendar is
 * attached, the listener hears once of the initial date (INITIALIZE).
 */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnClickDisableDateListener;
import com.necer.painter.CalendarAdapter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseCalendar extends LinearLayout {

    private CalendarAdapter calendarAdapter;
    private OnCalendarChangedListener onCalendarChangedListener;
    private OnClickDisableDateListener onClickDisableDateListener;
    private LocalDate startDate = new LocalDate(1901, 2, 1);
    private LocalDate endDate = new LocalDate(2099, 12, 31);
    private LocalDate selectedDate = new LocalDate();
    /** The first day of the shown page. */
    private LocalDate pageFirstDate;
    private final List<View> cellViews = new ArrayList<>();
    private final List<LocalDate> cellDates = new ArrayList<>();
    private boolean initialized;

    public BaseCalendar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        pageFirstDate = getPageFirstDate(selectedDate);
    }

    /** The first day of the page that shows date. */
    protected abstract LocalDate getPageFirstDate(LocalDate date);

    /** The first day of the page count pages away. */
    protected abstract LocalDate getPageFirstDate(LocalDate pageFirstDate, int count);

    /** The days a page shows, a multiple of seven. */
    protected abstract List<LocalDate> getPageDates(LocalDate pageFirstDate);

    /** Whether date belongs to the page (the week, or the month without its neighbours' days). */
    protected abstract boolean isInPage(LocalDate date, LocalDate pageFirstDate);

    /** The selected date once the page is turned count pages. */
    protected abstract LocalDate getPagedSelectedDate(LocalDate selectedDate, int count);

    public void setCalendarAdapter(CalendarAdapter calendarAdapter) {
        this.calendarAdapter = calendarAdapter;
        layoutPage();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener onCalendarChangedListener) {
        this.onCalendarChangedListener = onCalendarChangedListener;
    }

    public void setOnClickDisableDateListener(OnClickDisableDateListener onClickDisableDateListener) {
        this.onClickDisableDateListener = onClickDisableDateListener;
    }

    /** Dates as yyyy-MM-dd; the initial date is selected. */
    public void setDateInterval(String startFormatDate, String endFormatDate, String formatInitializeDate) {
        startDate = new LocalDate(startFormatDate);
        endDate = new LocalDate(endFormatDate);
        selectedDate = clamp(new LocalDate(formatInitializeDate));
        pageFirstDate = getPageFirstDate(selectedDate);
        layoutPage();
    }

    /** Binds every day again, e.g. after the adapter's data changed. */
    public void notifyCalendar() {
        for (int i = 0; i < cellViews.size(); i++) {
            bindCell(cellViews.get(i), cellDates.get(i));
        }
    }

    public void toLastPager() {
        turnPage(-1);
    }

    public void toNextPager() {
        turnPage(1);
    }

    public void toToday() {
        selectedDate = clamp(new LocalDate());
        pageFirstDate = getPageFirstDate(selectedDate);
        layoutPage();
        notifyChanged(DateChangeBehavior.API);
    }

    /** The first day of the shown week or month. */
    public LocalDate getFirstDate() {
        return pageFirstDate;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialized) {
            initialized = true;
            post(new Runnable() {
                @Override
                public void run() {
                    notifyChanged(DateChangeBehavior.INITIALIZE);
                }
            });
        }
    }

    private void turnPage(int count) {
        LocalDate first = getPageFirstDate(pageFirstDate, count);
        List<LocalDate> dates = getPageDates(first);
        // Pages wholly outside the date interval are not shown.
        if (dates.get(dates.size() - 1).isBefore(startDate) || dates.get(0).isAfter(endDate)) {
            return;
        }
        pageFirstDate = first;
        selectedDate = clamp(getPagedSelectedDate(selectedDate, count));
        layoutPage();
        notifyChanged(DateChangeBehavior.PAGE);
    }

    private void onCellClick(LocalDate date) {
        if (isDisabled(date)) {
            if (onClickDisableDateListener != null) {
                onClickDisableDateListener.onClickDisableDate(date);
            }
            return;
        }
        selectedDate = date;
        DateChangeBehavior behavior = DateChangeBehavior.CLICK;
        if (!isInPage(date, pageFirstDate)) {
            pageFirstDate = getPageFirstDate(date);
            layoutPage();
            behavior = DateChangeBehavior.CLICK_PAGE;
        } else {
            notifyCalendar();
        }
        notifyChanged(behavior);
    }

    private void notifyChanged(DateChangeBehavior behavior) {
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChange(this, selectedDate.getYear(), selectedDate.getMonthOfYear(),
                    selectedDate, behavior);
        }
    }

    private boolean isDisabled(LocalDate date) {
        return date.isBefore(startDate) || date.isAfter(endDate);
    }

    private LocalDate clamp(LocalDate date) {
        if (date.isBefore(startDate)) {
            return startDate;
        }
        return date.isAfter(endDate) ? endDate : date;
    }

    private void layoutPage() {
        removeAllViews();
        cellViews.clear();
        cellDates.clear();
        if (calendarAdapter == null) {
            return;
        }
        List<LocalDate> dates = getPageDates(pageFirstDate);
        LinearLayout row = null;
        for (int i = 0; i < dates.size(); i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final LocalDate date = dates.get(i);
            View cell = calendarAdapter.getCalendarItemView(getContext());
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClick(date);
                }
            });
            row.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            cellViews.add(cell);
            cellDates.add(date);
            bindCell(cell, date);
        }
    }

    private void bindCell(View cell, LocalDate date) {
        List<LocalDate> checkedDateList = Collections.singletonList(selectedDate);
        if (isDisabled(date)) {
            calendarAdapter.onBindDisableDateView(cell, date);
        } else if (date.equals(new LocalDate())) {
            calendarAdapter.onBindToadyView(cell, date, checkedDateList);
        } else if (isInPage(date, pageFirstDate)) {
            calendarAdapter.onBindCurrentMonthOrWeekView(cell, date, checkedDateList);
        } else {
            calendarAdapter.onBindLastOrNextMonthView(cell, date, checkedDateList);
        }
    }
}
