/*
 * Drives the basketball screen end to end under Robolectric with native graphics. A logged-in
 * student opens sport 21 from its detail, a recorded frame file is played into the screen, and the
 * result dialog's fields are compared with the record the fake server stored. Server state is read
 * and changed through onServer lambdas, and dialogs are found as the latest one still showing. The
 * tests cover a counted run, the screen started without its model, and skipping the ball item
 * inside a 5-minute plan.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lorrera.sportsapp.activity.sportitem.baksetball.BasketBallActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.nio.file.Paths;

import schoolserver.State;

/**
 * The ball sports: the camera's frames go through the ball detector and the pose processor, and the
 * count goes to the server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BallSportJobsTest extends TabsTestBase {

    /**
     * Resolves a file under the test resources' frames folder to a path; getResource returns null
     * for a missing name, so a wrong name fails here with a NullPointerException rather than
     * inside the player.
     */
    static Path recording(String name) throws Exception {
        return Paths.get(BallSportJobsTest.class.getResource("/frames/" + name).toURI());
    }

    /**
     * The latest dialog may already be dismissed; returning null for it lets the conditions below
     * treat a closed dialog as no dialog at all.
     */
    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void dribblesSeenByTheCameraAreCountedAndTheResultGoesToTheServer() throws Exception {
        loginAs(80001);
        // Edits the server's menu before the detail page is opened, so the page that builds the
        // start intent reads the changed time.
        onServer(s -> s.mainMenu.nav.get(2).get(0).time = 10);
        Intent intent = SportDetailJobsTest.startSport(SportDetailJobsTest.openDetail(server, 21));
        BasketBallActivity ball = start(BasketBallActivity.class, intent);
        Frames.play(recording("dribble.txt"), () -> ball, () -> { });
        // The result dialog is told apart by its extra_gold view, so another dialog shown earlier
        // does not end the wait.
        waitUntil(() -> shownDialog() != null && shownDialog().findViewById(R.id.extra_gold) != null);
        String count = ((TextView) shownDialog().findViewById(R.id.sports_num)).getText().toString();
        State.Result record = onServer(s -> s.results.get(s.results.size() - 1));
        assertEquals(21, record.sportsItemId);
        assertEquals("8", count); // the recording's eight dribbles
        assertEquals(8, record.playNum);
        // The sum assumes the student held 120 gold before the run: a dialog showing 5 requires
        // 125 on the server.
        int gold = Integer.parseInt(((TextView) shownDialog().findViewById(R.id.gold_num)).getText().toString());
        assertEquals(120 + gold, (int) onServer(s -> s.student(80001).gold));
    }

    @Test
    public void withoutItsModelTheBallScreenClosesAndAsksForTheDownload() {
        // No login and no detail page: the screen is started directly with mode 22, and without
        // its downloaded model it must finish at once and show a toast asking the student to fetch
        // the resource pack from the sport detail page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketBallActivity.class)
                .putExtra("sportsMode", 22).putExtra("typeFrom", 0).putExtra("time", 60);
        assertTrue(start(BasketBallActivity.class, intent).isFinishing());
        assertEquals("请到运动详情页下载资源包", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSkippedPlanItemIsRecordedInThePlanAndTheNextItemOpens() throws Exception {
        loginAs(80001);
        // Makes the plan's second item sport 21, the one the first test plays in
        // BasketBallActivity, so the warm-up leads to the ball screen.
        onServer(s -> s.mainMenu.fiveMinPlan.items.get(1).sportsItemId = 21);
        SportDetailJobsTest.startSport(SportDetailJobsTest.openDetail(server, 21));
        VideoPlayerActivity5m warmUp = start(VideoPlayerActivity5m.class, VideoJobsTest.startPlan());
        videoEnds(warmUp.findViewById(R.id.videoPlayer));
        waitUntil(warmUp::isFinishing);
        BasketBallActivity ball = follow(BasketBallActivity.class);
        ball.findViewById(R.id.tvJumpVedio).performClick();
        waitUntil(() -> shownDialog() != null && shownDialog().findViewById(R.id.circleProgressJump) != null);
        // The skip reaches the server as item 402 in the third five-minute record, and the dialog
        // still shows 3 gold.
        assertNotNull(onServer(s -> s.mainMenu.fiveMinRecords.get(2).done.get(402)));
        assertEquals("3", ((TextView) shownDialog().findViewById(R.id.gold_num)).getText().toString());
        shownDialog().findViewById(R.id.circleProgressJump).performClick();
        // The jump circle starts SportsActivity for the plan's next item, sort 2, and the ball
        // screen finishes.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SportsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("currentSort", 0));
        assertTrue(ball.isFinishing());
    }
}
