package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrera.sportsapp.activity.mainindex.BaseSportActivity;
import com.lorrera.sportsapp.activity.sportitem.baksetball.BasketBallActivity;
import com.lorrera.sportsapp.activity.sportitem.soccerball.SoccerBall2Activity;
import com.lorrera.sportsapp.activity.sportitem.spine.SpineActivity;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.view.CascadeDownloadDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;
import schoolserver.State;

/**
 * A sport's detail: its introduction, best record and resources from the server, and where starting it leads.
 */
public class SportDetailJobsTest extends AppTestBase {

    /** The sport's detail as the "基础动作" list opens it: a tap on the item's row. */
    static SportsIndroduceActivity openDetail(SchoolServer server, int itemId) throws InterruptedException {
        RecyclerView rows = start(BaseSportActivity.class).findViewById(R.id.commondRecyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        int position = server.state().sportItems.indexOf(server.state().sportItem(itemId));
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layoutImage).performClick();
        return follow(SportsIndroduceActivity.class);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static Dialog download() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps start (taps closer than 500 ms apart count once), downloads what it offers, and answers the screen started. */
    static Intent startSport(SportsIndroduceActivity detail) throws InterruptedException {
        Thread.sleep(600);
        pass(0);
        detail.findViewById(R.id.start_training).performClick();
        waitUntil(() -> next() != null || download() != null);
        if (next() == null) {
            download().findViewById(R.id.confirm).performClick();
            waitUntil(() -> next() != null);
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aBallSportShowsItsIntroductionDownloadsItsModelOnceAndOpensTheBallScreen() throws Exception {
        loginAs(80001);
        SportsIndroduceActivity detail = openDetail(server, 21);
        assertEquals("篮球原地运球", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        ListView intro = detail.findViewById(R.id.list_view);
        TextView row = intro.getAdapter().getView(1, null, intro).findViewById(R.id.content);
        assertEquals("五指张开按拍球，球反弹不超过腰部。", row.getText().toString());

        Intent ball = startSport(detail);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CascadeDownloadDialog);
        assertTrue(FileUtils.hasCascadeXml(detail, 21));
        assertEquals(BasketBallActivity.class.getName(), ball.getComponent().getClassName());
        assertEquals(21, ball.getIntExtra("sportsMode", 0));
        assertEquals(60, ball.getIntExtra("time", 0));
        assertEquals(server.baseUrl() + "/files/demo.mp4", ball.getStringExtra("videopath"));

        // downloaded once; a model changed on the server is downloaded again when the detail opens
        ShadowDialog.reset();
        startSport(detail);
        assertEquals(null, ShadowDialog.getLatestDialog());
        synchronized (server.state()) {
            for (State.BallModel m : server.state().ballModels) {
                m.updateTime++;
            }
        }
        startSport(openDetail(server, 21));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CascadeDownloadDialog);
    }

    @Test
    public void theDemoVideoIsDownloadedOnceThenPlayed() throws Exception {
        loginAs(80001);
        SportsIndroduceActivity detail = openDetail(server, 1);
        String url = server.baseUrl() + "/files/demo.mp4";
        detail.findViewById(R.id.ivScale).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitUntil(() -> next() != null);
        assertEquals(url, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        assertFalse(FileUtils.getCachedImagePath(detail, url).isEmpty());
        ShadowDialog.reset();
        detail.findViewById(R.id.ivScale).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(VideoPlayerActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aFunSportShowsTheStudentsBestRecord() throws Exception {
        loginAs(80001);
        synchronized (server.state()) {
            for (int count : new int[]{35, 48, 40}) {
                State.TaskRecord r = new State.TaskRecord();
                r.studentId = 80001;
                r.sportsItemId = 18;
                r.playNum = count;
                server.state().taskRecords.add(r);
            }
        }
        TextView best = openDetail(server, 18).findViewById(R.id.tvLookHistory);
        waitUntil(() -> best.getText().toString().equals("最高记录:48"));
    }

    @Test
    public void eachSportTypeOpensItsScreen() throws Exception {
        loginAs(80001);
        assertEquals(SportsActivity.class.getName(), startSport(openDetail(server, 1)).getComponent().getClassName());
        assertEquals(LandscapeSportsActivity.class.getName(), startSport(openDetail(server, 2)).getComponent().getClassName());
        assertEquals(SpineActivity.class.getName(), startSport(openDetail(server, 20)).getComponent().getClassName());
        assertEquals(SoccerBall2Activity.class.getName(), startSport(openDetail(server, 28)).getComponent().getClassName());
    }
}
