/*
 * Drives two exam screens to a scored result and checks what reaches the server. Each test logs in
 * as student 80001, starts a screen with the item id as a string extra, grants its permission
 * request through allow, and lets time pass. It then waits until the server's state holds an exam
 * record before reading the screen. The ball item ends with a tap on its start button, while the
 * 800 m run is fed recorded location fixes and ends without a tap.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.location.internal.LocationFeed;
import com.lorrera.sportsapp.activity.mainsport.BMIHistoryActivity;
import com.lorrera.sportsapp.activity.mainsport.RunningMapActivity;
import com.lorrera.sportsapp.activity.mainsport.RunningStartActivity;
import com.lorrera.sportsapp.activity.mainsport.SportBallActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

import schoolserver.State;

/**
 * The fitness exam's timed items: a ball item timed on the camera screen, and the 800 m run tracked by
 * location; the server scores each.
 */
public class ExamJobsTest extends AppTestBase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The user allows what the screen asked for. */
    private static void allow(Activity screen) {
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        // Grants exactly what was last asked, and does so before the callback, so a permission
        // check made inside onRequestPermissionsResult already succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // asked permission is reported granted.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
    }

    @Test
    public void aBallExamTimedToTheFinishIsScored() throws Exception {
        loginAs(80001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportBallActivity.class)
                .putExtra("examinationItemId", "304").putExtra("title", "篮球").putExtra("time", 60);
        SportBallActivity exam = start(SportBallActivity.class, intent);
        allow(exam);
        pass(30_000);
        // After 30 s of the 60 s limit the timer must read 00:30, which holds whether it counts up
        // or down.
        assertEquals("00:30", text(exam, R.id.tvBallTime));
        exam.findViewById(R.id.ivBallStart).performClick();
        // Waiting on the server's record list avoids a fixed delay, and the short pass after it
        // gives the reply time to reach the score dialog before it is read.
        waitUntil(() -> !server.state().mainMenu.examRecords.isEmpty());
        pass(200);
        assertEquals("得分  50", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentNumber)).getText());
        State.ExamRecord record = server.state().mainMenu.examRecords.get(0);
        assertEquals(304, record.itemId);
        // The recorded value is the 30 s that passed, and a delta of 0 demands an exact match.
        assertEquals(30, record.value, 0);
    }

    @Test
    public void aSecondTapAfterTheScoreSubmitsNothingMore() throws Exception {
        loginAs(80001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportBallActivity.class)
                .putExtra("examinationItemId", "304").putExtra("title", "篮球").putExtra("time", 60);
        SportBallActivity exam = start(SportBallActivity.class, intent);
        allow(exam);
        pass(10_000);
        exam.findViewById(R.id.ivBallStart).performClick();
        waitUntil(() -> !server.state().mainMenu.examRecords.isEmpty());
        pass(200);
        // A second tap once the score is shown must still leave exactly one record, even a second
        // later.
        exam.findViewById(R.id.ivBallStart).performClick();
        pass(1000);
        assertEquals(1, server.state().mainMenu.examRecords.size());
    }

    @Test
    public void theRunIsTrackedTimedScoredAndItsHistoryIsOneTapAway() throws Exception {
        loginAs(80001);
        // The feed is cleared first so only this recording's fixes are queued.
        LocationFeed.clear();
        for (String fix : Files.readAllLines(BallSportJobsTest.recording("run800.txt"))) {
            // Each line is split on a single space into latitude and longitude, so a blank or
            // tab-separated line fails to parse.
            String[] latLng = fix.split(" ");
            LocationFeed.add(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
        }
        start(RunningStartActivity.class, new Intent(RuntimeEnvironment.getApplication(), RunningStartActivity.class)
                .putExtra("sportName", "800M跑").putExtra("examinationItemId", "305"));
        // By 4.5 s the start screen has moved on to the map screen, which follow then picks up.
        pass(4500);
        RunningMapActivity run = follow(RunningMapActivity.class);
        allow(run);
        // 210 s covers the recorded run of 208 s.
        pass(210_000);
        waitUntil(() -> !server.state().mainMenu.examRecords.isEmpty());
        pass(200);
        State.ExamRecord record = server.state().mainMenu.examRecords.get(0);
        assertEquals(305, record.itemId);
        // 208 s is 3 × 60 + 28, the 03:28 shown on the screen, and it scores 94.
        assertEquals(208, record.value, 0);
        assertEquals("94", text(run, R.id.scoreResult));
        assertEquals("03:28", text(run, R.id.tvMapDurationResult));

        run.findViewById(R.id.tvHistorySport).performClick();
        BMIHistoryActivity history = follow(BMIHistoryActivity.class);
        // The history screen gets typefrom 2 and the item id as the string "305".
        assertEquals(2, history.getIntent().getIntExtra("typefrom", 0));
        assertEquals("305", history.getIntent().getStringExtra("id"));
    }
}
