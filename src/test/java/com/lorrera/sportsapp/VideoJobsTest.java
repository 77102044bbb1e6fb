package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrera.sportsapp.activity.sportitem.baksetball.BasketBallActivity;
import com.lorrera.sportsapp.data.FMListBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import schoolserver.SchoolServer;
import schoolserver.State;

/**
 * The video screens: a parent-child video watched to its end, and the 5-minute plan's warm-up video.
 */
public class VideoJobsTest extends AppTestBase {

    /** A 5-minute plan run as the plan screen starts it: warm-up video, a ball sport, stretch video. */
    static FMListBean.DataBean plan(SchoolServer server) {
        String item = "{\"id\":%d,\"sportsItemId\":%d,\"type5m\":%d,\"itemName5m\":\"%s\",\"time5m\":%d,\"videoUrl\":\"%s\"}";
        String json = "{\"planId\":\"p7\",\"recordId\":\"r7\",\"plan\":["
                + String.format(item, 101, 0, 1, "2分钟热身运动", 120, server.baseUrl() + "/files/plan_warmup.mp4") + ","
                + String.format(item, 102, 21, 2, "1分钟篮球原地运球", 60, server.baseUrl() + "/files/demo.mp4") + ","
                + String.format(item, 103, 0, 3, "2分钟拉伸运动", 120, server.baseUrl() + "/files/plan_stretch.mp4") + "]}";
        return new Gson().fromJson(json, FMListBean.DataBean.class);
    }

    private String watchParentChildVideo() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("url", server.baseUrl() + "/files/parent_child.mp4").putExtra("title", "亲子跳绳").putExtra("id", 1);
        VideoPlayerActivity video = start(VideoPlayerActivity.class, intent);
        int views = server.state().videoGold.size();
        videoEnds(video.findViewById(R.id.videoPlayer));
        waitUntil(() -> server.state().videoGold.size() > views);
        pass(300);
        Dialog reward = ShadowDialog.getLatestDialog();
        TextView gold = reward.findViewById(R.id.golds);
        reward.dismiss();
        pass(0);
        assertEquals(true, video.isFinishing());
        return gold.getText().toString();
    }

    @Test
    public void aParentChildVideoWatchedToItsEndEarnsGold() throws Exception {
        loginAs(80001);
        assertEquals("金币+20", watchParentChildVideo());
        assertEquals(140, server.state().student(80001).gold);
    }

    @Test
    public void videoGoldStopsAtSixtyADay() throws Exception {
        loginAs(80001);
        synchronized (server.state()) {
            State.VideoGold given = new State.VideoGold();
            given.studentId = 80001;
            given.date = LocalDate.now().toString();
            given.gold = 50;
            server.state().videoGold.add(given);
        }
        assertEquals("金币+10", watchParentChildVideo());
        assertEquals("金币+0", watchParentChildVideo());
    }

    @Test
    public void thePlansWarmUpVideoIsRecordedAndTheNextItemOpens() throws Exception {
        loginAs(80001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity5m.class)
                .putExtra("currentSport", 0).putExtra("dataBean", plan(server));
        VideoPlayerActivity5m video = start(VideoPlayerActivity5m.class, intent);
        assertEquals("热身运动 全程跟随", ((TextView) video.findViewById(R.id.tvNumberName)).getText().toString());
        pass(2500);
        videoEnds(video.findViewById(R.id.videoPlayer));
        waitUntil(video::isFinishing);
        State.PlanItemRecord record = server.state().planItemRecords.get(0);
        assertEquals(101, record.itemId);
        assertEquals("r7", record.recordId);
        assertEquals(10, record.duration);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BasketBallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("currentSort", 0));
        assertEquals("1分钟篮球原地运球", next.getStringExtra("5MTitle"));
    }
}
