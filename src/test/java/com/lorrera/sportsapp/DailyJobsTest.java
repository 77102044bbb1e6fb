/*
 * Covers the homework page, the daily check-in page and the 5-minute plan page, each used after
 * logging in as student 80001 against the fake server. Calendar cells are found by the day number
 * they show, and a day's state is read from its text colour or a marker view. The plan test
 * reports an item through ApiClient, waits for the server to store it, and then posts event 10321
 * before checking that the page shows the item and marks the next one.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrera.sportsapp.activity.homework.HomeWorkActivity;
import com.lorrera.sportsapp.activity.mainindex.DailyLockInActivity;
import com.lorrera.sportsapp.activity.mainindex.PromotionPlanActivity;
import com.lorrera.sportsapp.data.FMListBean;
import com.lorrera.sportsapp.data.MessageEvent;
import com.lorrera.sportsapp.network.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;

/**
 * Homework, the daily check-in and the 5-minute plan.
 */
public class DailyJobsTest extends TabsTestBase {

    /** The calendar cell of a day of the shown week. */
    private static View day(View calendar, LocalDate date) {
        // Matches on the day-of-month number alone, such as 7 for the 7th.
        return shown(calendar, String.valueOf(date.getDayOfMonth()));
    }

    private static int dayColor(View calendar, LocalDate date) {
        return ((TextView) day(calendar, date).findViewById(R.id.calendar_day)).getCurrentTextColor();
    }

    @Test
    public void homeworkShowsEachDaysProgressAndStartsAnItem() throws Exception {
        loginAs(80001);
        HomeWorkActivity homework = start(HomeWorkActivity.class);
        RecyclerView list = homework.findViewById(R.id.recyclerViewRecord);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Two homework items; the first shows 1 of its 2 runs done.
        assertEquals("1/2", text(row(list, 0), R.id.tvSportNum));
        tap(row(list, 1).findViewById(R.id.tvState));
        // The second item's state starts SportsActivity with mode 4 and the homework flag set.
        Intent sport = started(SportsActivity.class);
        assertEquals(4, sport.getIntExtra("sportsMode", 0));
        assertTrue(sport.getBooleanExtra("homework", false));

        LocalDate yesterday = LocalDate.now().minusDays(1);
        // When yesterday is a Saturday it lies in the previous shown week, so the calendar is
        // paged back first.
        if (yesterday.getDayOfWeek() == DayOfWeek.SATURDAY) tap(homework.findViewById(R.id.previous));
        View calendar = homework.findViewById(R.id.clockin_calendar);
        // Yesterday's cell turns 0xFF62ED75 once the homework data is loaded; tapping it loads
        // that day, where both items are done.
        waitUntil(() -> dayColor(calendar, yesterday) == 0xFF62ED75);
        tap(day(calendar, yesterday));
        waitUntil(() -> "2/2".equals(rowText(list, 0, R.id.tvSportNum)));
        assertEquals("已完成", rowText(list, 1, R.id.tvState));
    }

    @Test
    public void checkingInIsRecordedOnceADayAndTheCalendarShowsIt() throws Exception {
        loginAs(80001);
        DailyLockInActivity lockIn = start(DailyLockInActivity.class);
        waitUntil(() -> ((ListView) lockIn.findViewById(R.id.lvsportRecord)).getCount() == 2);
        // Today's summary: 2 items done and 2.0 minutes of exercise.
        assertEquals("今日完成2个项目，运动2.0分钟", text(lockIn, R.id.tvPlayRecordInfo));
        tap(lockIn.findViewById(R.id.clockReport));
        waitUntil(() -> "打卡成功".equals(toast()));
        // The check-in is credited: the student's gold must be 125 after it.
        assertEquals(125, (int) onServer(s -> s.student(80001).gold));
        // A second tap the same day is refused with a toast saying the student has already checked
        // in today.
        tap(lockIn.findViewById(R.id.clockReport));
        waitUntil(() -> "今天已经打过卡了".equals(toast()));

        DailyLockInActivity again = start(DailyLockInActivity.class);
        View today = day(again.findViewById(R.id.clockin_calendar), LocalDate.now());
        // A fresh page marks today's cell with its rope_num view, read back from the server.
        waitUntil(() -> today.findViewById(R.id.rope_num).getVisibility() == View.VISIBLE);
    }

    @Test
    public void thePlanStartsARunAndAReportedItemMovesItOn() throws Exception {
        String token = loginAs(80001).getToken();
        PromotionPlanActivity plan = start(PromotionPlanActivity.class);
        RecyclerView items = plan.findViewById(R.id.commondRecyclerView);
        // Five plan items and a total of 78.083kcal once loaded; 已坚持2天 says two days kept so far.
        waitUntil(() -> items.getAdapter().getItemCount() == 5 && "78.083kcal".equals(text(plan, R.id.timeCostCalAll)));
        assertEquals("已坚持2天", text(plan, R.id.tvCompleted));
        tap(plan.findViewById(R.id.startPlan));
        // Starting asks in a 热身运动 (warm-up) dialog; 下载 (download) then starts the warm-up video at
        // item 0 of record R3.
        click(waitForDialog("热身运动"), "下载");
        Intent warmUp = started(VideoPlayerActivity5m.class);
        assertEquals(0, warmUp.getIntExtra("currentSport", -1));
        assertEquals("R3", ((FMListBean.DataBean) warmUp.getSerializableExtra("dataBean")).getRecordId());

        // Reports item 401 for plan P1, record R3 straight through the API client, as if the
        // warm-up had been done.
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).addFiveMinItem(token, 401, 60, "P1", "R3", 6, 60, "0");
        waitUntil(() -> onServer(s -> !s.mainMenu.fiveMinRecords.get(2).done.isEmpty()));
        // After event 10321 the first row must show 6千卡 (6 kcal) and the second row must be marked
        // as next.
        EventBus.getDefault().post(new MessageEvent(10321, ""));
        waitUntil(() -> "6千卡".equals(rowText(items, 0, R.id.tvCostCal)));
        assertEquals(View.VISIBLE, row(items, 1).findViewById(R.id.id_sports_next).getVisibility());
    }
}
