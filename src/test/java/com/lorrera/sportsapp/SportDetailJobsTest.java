/*
 * Opens a sport's detail screen the way the app reaches it and checks what the detail loads and
 * what it starts. openDetail finds the item in the server's navigation groups, or in the basic
 * sports list when no group holds it, walks the main menu or BaseSportActivity to the item's row
 * and taps it. startSport then taps start, confirms a download dialog if one appears, and returns
 * the started intent. The tests combine the two: ball models and demo videos download once and are
 * then reused, the best record comes from the server's results, pose data sent without a length is
 * still saved, and each sport type opens its own exercise screen.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.fragmentsport.IndexSportsFragmentV2;
import com.lorrera.sportsapp.activity.fragmentsport.selftesting.AITeacherRoomFragment;
import com.lorrera.sportsapp.activity.fragmentsport.selftesting.BallExamFragment;
import com.lorrera.sportsapp.activity.fragmentsport.selftesting.FascinatExamFragment;
import com.lorrera.sportsapp.activity.mainindex.BaseSportActivity;
import com.lorrera.sportsapp.activity.sportitem.baksetball.BasketBallActivity;
import com.lorrera.sportsapp.activity.sportitem.soccerball.SoccerBall2Activity;
import com.lorrera.sportsapp.activity.sportitem.spine.SpineActivity;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.view.CascadeDownloadDialog;
import com.lorrera.sportsapp.view.PoseVideoDownloadDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import schoolserver.SchoolServer;
import schoolserver.State;

/**
 * A sport's detail: its introduction, best record and resources from the server, and where starting it leads.
 */
public class SportDetailJobsTest extends TabsTestBase {

    /**
     * The sport's detail as the app opens it: a basic sport from the basic sports list, a ball or fun sport
     * from its page of the self-test tab (an AI lesson of the first kind from the AI page), the spine check
     * (the navigation's group 4) from the tab's last tab.
     */
    static SportsIndroduceActivity openDetail(SchoolServer server, int itemId) throws Exception {
        // Each inner list is one navigation group, and the index of the group holding itemId
        // selects the route below.
        List<List<State.Item>> nav = server.state().mainMenu.nav;
        // Linear search for the first group holding itemId; when none does, group ends at
        // nav.size(), which means a basic sport.
        int group = 0;
        while (group < nav.size() && nav.get(group).stream().noneMatch(i -> i.id == itemId)) {
            group++;
        }
        RecyclerView rows;
        // A basic sport's position comes from mainMenu.sportItems, any other from its group's own
        // list.
        List<State.Item> items = group < nav.size() ? nav.get(group) : server.state().mainMenu.sportItems;
        // The item must be in the chosen list, or findFirst().get() throws and the test fails on
        // the unknown id. n is its index: an item third in its list gives n 2, the row tapped
        // later.
        int n = items.indexOf(items.stream().filter(i -> i.id == itemId).findFirst().get());
        if (group == nav.size()) {
            rows = start(BaseSportActivity.class).findViewById(R.id.commondRecyclerView);
        } else {
            MainMenuActivity menu = start(MainMenuActivity.class);
            // Dismisses the dialogs shown on start so the tap lands on the bottom navigation.
            closeDialogs();
            click(menu.findViewById(R.id.bottom_navigation_bar), "自测");
            // Group 4, the spine check, has a tab of its own, the sixth (index 5), and opens the
            // detail without a list.
            if (group == 4) {
                ((TabLayout) menu.findViewById(R.id.tabHead)).getTabAt(5).select();
                return follow(SportsIndroduceActivity.class);
            }
            Fragment tab = menu.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof IndexSportsFragmentV2).findFirst().get();
            // Groups 2 and 3 map to the ball and fun pages, and every other group to the AI page;
            // group 5's list there is recyclerViewAi instead of commondRecyclerView.
            Class<?> page = group == 2 ? BallExamFragment.class : group == 3 ? FascinatExamFragment.class : AITeacherRoomFragment.class;
            rows = tab.getChildFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get()
                    .getView().findViewById(group == 5 ? R.id.recyclerViewAi : R.id.commondRecyclerView);
        }
        // Rows load from the server later, so the wait lasts until the adapter has more than n
        // items and row n can exist.
        waitUntil(() -> rows.getAdapter().getItemCount() > n);
        rows.scrollToPosition(n);
        // Lets the scroll lay out row n, since row() reads its view holder and fails while it is
        // not bound.
        pass(100);
        // Basic sports are tapped on their image, the other lists on their ball icon.
        tap(row(rows, n).findViewById(group == nav.size() ? R.id.layoutImage : R.id.ballIcon));
        return follow(SportsIndroduceActivity.class);
    }

    /**
     * Looks at the next started screen without consuming it, so startSport can poll repeatedly and
     * still return that intent at the end.
     */
    private static Intent peek() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * The latest dialog only while it shows; a dismissed one counts as none.
     */
    private static Dialog download() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps start (taps closer than 500 ms apart count once), downloads what it offers, and answers the screen started. */
    static Intent startSport(SportsIndroduceActivity detail) throws InterruptedException {
        // Sleeping over 500 ms since the previous tap keeps this tap from being merged with it,
        // per the method's rule.
        Thread.sleep(600);
        pass(0);
        detail.findViewById(R.id.start_training).performClick();
        // Either the sport screen starts at once or a download dialog comes first.
        waitUntil(() -> peek() != null || download() != null);
        // No started screen means the download dialog appeared; confirming it downloads and then
        // starts the screen.
        if (peek() == null) {
            download().findViewById(R.id.confirm).performClick();
            waitUntil(() -> peek() != null);
        }
        // getNextStartedActivity consumes the intent, so the next startSport sees only the
        // following start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aBallSportShowsItsIntroductionDownloadsItsModelOnceAndOpensTheBallScreen() throws Exception {
        loginAs(80001);
        // Item 21 is the first entry of navigation group 2, the ball page, as the modelTime change
        // below relies on.
        SportsIndroduceActivity detail = openDetail(server, 21);
        assertEquals("篮球原地运球", text(detail, R.id.title));
        ListView intro = detail.findViewById(R.id.list_view);
        // Row 1 of the introduction is built straight from the adapter, so no layout is needed.
        assertEquals("原地单手运球。", text(intro.getAdapter().getView(1, null, intro), R.id.content));

        Intent ball = startSport(detail);
        // The first start shows the cascade download dialog, and the model for item 21 is stored
        // afterwards.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CascadeDownloadDialog);
        assertTrue(FileUtils.hasCascadeXml(detail, 21));
        assertEquals(BasketBallActivity.class.getName(), ball.getComponent().getClassName());
        assertEquals(21, ball.getIntExtra("sportsMode", 0));
        assertEquals(60, ball.getIntExtra("time", 0));
        // The video path points at the server's file for navigation item 21.
        assertEquals(server.baseUrl() + "/files/video/nav-21.mp4", ball.getStringExtra("videopath"));

        // downloaded once; a model changed on the server is downloaded again when the detail opens
        ShadowDialog.reset();
        // With the model stored, a second start from the same detail shows no dialog at all.
        startSport(detail);
        assertNull(ShadowDialog.getLatestDialog());
        // Raises modelTime of item 21 by one; a freshly opened detail is used so the new value is
        // read.
        onServer(s -> s.mainMenu.nav.get(2).get(0).modelTime++);
        startSport(openDetail(server, 21));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CascadeDownloadDialog);
    }

    @Test
    public void theDemoVideoIsDownloadedOnceThenPlayed() throws Exception {
        loginAs(80001);
        SportsIndroduceActivity detail = openDetail(server, 1);
        String url = server.baseUrl() + "/files/video/item-1.mp4";
        detail.findViewById(R.id.ivScale).performClick();
        // The first tap on the video offers a download; confirming it downloads and then plays.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(url, started(VideoPlayerActivity.class).getStringExtra("url"));
        // After playing, the video's URL maps to a non-empty cached path.
        assertFalse(FileUtils.getCachedImagePath(detail, url).isEmpty());
        ShadowDialog.reset();
        detail.findViewById(R.id.ivScale).performClick();
        // The second tap shows no dialog and plays the cached video, still passing the server URL.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(url, started(VideoPlayerActivity.class).getStringExtra("url"));
    }

    @Test
    public void aFunSportShowsTheStudentsBestRecord() throws Exception {
        loginAs(80001);
        // Three results for student 80001 on item 36, with counts 35, 48 and 40; the detail must
        // show the maximum, 48, not the first or the last.
        onServer(s -> {
            for (int count : new int[]{35, 48, 40}) {
                State.Result r = new State.Result();
                r.studentId = 80001;
                r.sportsItemId = 36;
                r.playNum = count;
                s.results.add(r);
            }
            // onServer takes a Function, so the block must return a value, here null.
            return null;
        });
        TextView best = openDetail(server, 36).findViewById(R.id.tvLookHistory);
        // The best record arrives after a server call, so the text is polled.
        waitUntil(() -> best.getText().toString().equals("最高记录:48"));
    }

    @Test
    public void anAiLessonsPoseDataSentWithoutALengthIsKept() throws Exception {
        loginAs(80001);
        byte[] pose;
        // Fetches the pose file from its normal route to serve the same bytes from another one.
        try (InputStream in = new URL(server.baseUrl() + "/files/coach-squat.json").openStream()) {
            pose = in.readAllBytes();
        }
        server.rawRoute("/chunked/", exchange -> {
            // In the JDK HTTP server's API a length of 0 sends the body chunked, with no
            // Content-Length header.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pose);
            }
        });
        // Item 101 is searched across all groups at once and its xyz pointed at the chunked route.
        onServer(s -> s.mainMenu.nav.stream().flatMap(List::stream).filter(i -> i.id == 101).findFirst().get().xyz = "/chunked/coach-squat.json");
        SportsIndroduceActivity detail = openDetail(server, 101);
        detail.findViewById(R.id.start_training).performClick();
        // The pose download dialog appearing follows the fetch; the cached JSON for item 101 must
        // then exist.
        waitUntil(() -> download() instanceof PoseVideoDownloadDialog);
        assertTrue(FileUtils.hasCachedJson(detail, 101));
    }

    @Test
    public void eachSportTypeOpensItsScreen() throws Exception {
        loginAs(80001);
        // Item 1 opens the portrait sports screen, 2 the landscape one, 20 the spine check and 28
        // the soccer screen.
        assertEquals(SportsActivity.class.getName(), startSport(openDetail(server, 1)).getComponent().getClassName());
        assertEquals(LandscapeSportsActivity.class.getName(), startSport(openDetail(server, 2)).getComponent().getClassName());
        assertEquals(SpineActivity.class.getName(), startSport(openDetail(server, 20)).getComponent().getClassName());
        assertEquals(SoccerBall2Activity.class.getName(), startSport(openDetail(server, 28)).getComponent().getClassName());
        // the hold-time sports (plank, one-leg stand, horse stance) from the basic sports list, timed
        for (int mode : new int[]{7, 8, 16}) {
            // Mode 7 opens the landscape screen and 8 and 16 the portrait one, all with time 60.
            // Class, mode and time are joined into one string so a failure shows all three at
            // once, e.g. SportsActivity's full name followed by 8 60.
            Intent sport = startSport(openDetail(server, mode));
            assertEquals((mode == 7 ? LandscapeSportsActivity.class : SportsActivity.class).getName() + " " + mode + " 60",
                    sport.getComponent().getClassName() + " " + sport.getIntExtra("sportsMode", 0) + " " + sport.getIntExtra("time", 0));
        }
    }
}
