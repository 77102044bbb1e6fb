/*
 * Fills the server's state with records for student 80001 and checks how the history screen lists
 * them. The first test reaches the history from a sport's detail screen and steps back through
 * day, week and month views with the previous button. The second starts the history directly for a
 * BMI self-test and checks both the list row and the scatter chart. Lists are read by building
 * rows from the adapter, after waiting for the expected row count.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.ScatterChart;
import com.lorrera.sportsapp.activity.mainsport.BMIHistoryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;

import schoolserver.State;

/**
 * The history of a sport, a self-test or an exam item: its records by day, week and month.
 */
public class HistoryJobsTest extends AppTestBase {

    private void addRecord(int item, String name, int count, LocalDate day) {
        // The write is made under the state object's lock, as every write to it in these tests is.
        synchronized (server.state()) {
            State.SportRecord r = new State.SportRecord();
            r.studentId = 80001;
            r.sportsItemId = item;
            r.itemName = name;
            r.playNum = count;
            // Epoch seconds for 10:00 local time on the given day, so the record falls inside that
            // day in the system zone.
            r.completionTime = day.atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
            server.state().mainMenu.sportRecords.add(r);
        }
    }

    private static String row(ListView list, int n, int id) {
        // Builds row n with no view to reuse and reads one of its text views, so it does not
        // depend on which rows the list has laid out.
        return ((TextView) list.getAdapter().getView(n, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void aSportsRecordsShowByDayWeekAndMonth() throws Exception {
        loginAs(80001);
        LocalDate today = LocalDate.now();
        addRecord(21, "篮球原地运球", 30, today);
        addRecord(21, "篮球原地运球", 25, today.minusDays(7));
        // Item 25 is a different sport, so it must not appear in item 21's history.
        addRecord(25, "排球原地垫球", 40, today);
        SportsIndroduceActivity detail = SportDetailJobsTest.openDetail(server, 21);
        detail.findViewById(R.id.tvLookHistory).performClick();
        BMIHistoryActivity history = follow(BMIHistoryActivity.class);
        assertEquals("篮球原地运球历史记录", ((TextView) history.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = history.findViewById(R.id.listHistory);
        // Today's view holds only item 21's record with a count of 30.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("30个", row(list, 0, R.id.tvHistoryNumber));
        assertEquals("篮球原地运球", row(list, 0, R.id.tvHistoryLevel));

        history.findViewById(R.id.ivHistoryPrevious).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        history.findViewById(R.id.menu2).performClick();
        pass(0);
        history.findViewById(R.id.ivHistoryPrevious).performClick();
        // In the previous week only the record from seven days ago shows.
        waitUntil(() -> list.getAdapter().getCount() == 1 && row(list, 0, R.id.tvHistoryNumber).equals("25个"));
        history.findViewById(R.id.menu3).performClick();
        // The month view shows 2 records when both item 21 records fall in this month, else 1. For
        // example, today the 20th puts the other on the 13th and gives 2, while today the 3rd puts
        // it in the previous month and gives 1.
        int thisMonth = today.minusDays(7).getMonth() == today.getMonth() ? 2 : 1;
        waitUntil(() -> list.getAdapter().getCount() == thisMonth);
    }

    @Test
    public void selfTestResultsShowInTheListAndTheChart() throws Exception {
        loginAs(80001);
        synchronized (server.state()) {
            State.SelfRecord bmi = new State.SelfRecord();
            bmi.studentId = 80001;
            bmi.selfItemId = 201;
            bmi.completionTime = LocalDate.now() + " 09:30:00";
            bmi.height = "1.70";
            bmi.weight = "58.7";
            bmi.evaluate = "正常";
            server.state().mainMenu.selfRecords.add(bmi);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BMIHistoryActivity.class)
                .putExtra("sportMode", 0).putExtra("typefrom", 1).putExtra("title", "BMI").putExtra("id", "201");
        BMIHistoryActivity history = start(BMIHistoryActivity.class, intent);
        ListView list = history.findViewById(R.id.listHistory);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // 58.7 / 1.70² = 58.7 / 2.89 ≈ 20.31, shown to one decimal as 20.3.
        assertEquals("BMI 20.3", row(list, 0, R.id.tvHistoryNumber));
        assertEquals("正常", row(list, 0, R.id.tvHistoryLevel));
        ScatterChart chart = history.findViewById(R.id.barChart);
        // The chart's first data set carries the record's evaluation as its label.
        assertEquals("正常", chart.getData().getDataSetByIndex(0).getLabel());
        assertEquals(9f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getX(), 0);
    }
}
