/*
 * Runs the 5-minute plan as user 80001 up to its warm-up video, lets that video end, and checks
 * the server record and the screen that opens next. startPlan drives the plan screen until it
 * starts VideoPlayerActivity5m, and the test starts that screen with the returned intent.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrera.sportsapp.activity.mainindex.PromotionPlanActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The 5-minute plan's video screen: the warm-up video watched to its end.
 */
public class VideoJobsTest extends TabsTestBase {

    /** The plan's run as the plan screen starts it (its warm-up video downloaded): the warm-up screen's Intent. */
    static Intent startPlan() throws Exception {
        PromotionPlanActivity plan = start(PromotionPlanActivity.class);
        RecyclerView items = plan.findViewById(R.id.commondRecyclerView);
        // The start button is tapped only once all five plan items have loaded.
        waitUntil(() -> items.getAdapter().getItemCount() == 5);
        tap(plan.findViewById(R.id.startPlan));
        // Confirms the warm-up dialog by tapping the button with the download text.
        click(waitForDialog("热身运动"), "下载");
        return started(VideoPlayerActivity5m.class);
    }

    @Test
    public void thePlansWarmUpVideoIsRecordedAndTheNextItemOpens() throws Exception {
        loginAs(80001);
        VideoPlayerActivity5m video = start(VideoPlayerActivity5m.class, startPlan());
        assertEquals("热身运动 全程跟随", text(video, R.id.tvNumberName));
        pass(2500);
        videoEnds(video.findViewById(R.id.videoPlayer));
        waitUntil(video::isFinishing);
        // Expects the second value of the server's entry 401 in the third five-minute record to be
        // 10.
        assertEquals(10, onServer(s -> s.mainMenu.fiveMinRecords.get(2).done.get(401))[1]);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SportsActivity.class.getName(), next.getComponent().getClassName());
        // The next screen must get currentSort 1 and the title of the next plan item.
        assertEquals(1, next.getIntExtra("currentSort", 0));
        assertEquals("1分钟跳绳", next.getStringExtra("5MTitle"));
    }
}
