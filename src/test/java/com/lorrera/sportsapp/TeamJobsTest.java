/*
 * Drives the sport team screens as a student against the test server's team data: listing and
 * joining teams by invite code, running a team's tasks until every task counts as done, creating a
 * team with a cropped logo, liking feed entries, copying the invite code, the member grid, the
 * captain's edits, quitting and task changes, and task records by period. Most screens start from
 * teamIntent, which asks for team 1, and are driven by the private helpers that click by id and
 * then run the main thread's pending work. Results are checked on screen by polling, since data
 * comes from the server, and in the server's sportTeams state under its lock. Student 80003 acts
 * as captain in the two captain tests.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.lorrera.sportsapp.activity.login.register.FaceCaptureActivity;
import com.lorrera.sportsapp.activity.mainuser.sportteam.CreateTaskActivity;
import com.lorrera.sportsapp.activity.mainuser.sportteam.CreateTeamActivity;
import com.lorrera.sportsapp.activity.mainuser.sportteam.SportTeamListActivity;
import com.lorrera.sportsapp.activity.mainuser.sportteam.SportTeamMainActivity;
import com.lorrera.sportsapp.activity.mainuser.sportteam.SportTeamMoreDynamicActivity;
import com.lorrera.sportsapp.activity.mainuser.sportteam.SportTeamTaskComplete;
import com.lorrera.sportsapp.activity.mainuser.sportteam.SportTeamTaskRecord;
import com.lorrera.sportsapp.activity.mainuser.sportteam.SportTeamUserGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import schoolserver.State;

/**
 * The sport team screens, reached from the profile tab's 运动小组 (SportTeamListActivity, no extras).
 */
public class TeamJobsTest extends AppTestBase {

    /** A fresh process: ButterKnife's click debounce is re-enabled by a post an earlier test may have left. */
    @Test
    public void myTeamsListsTheTeamsIBelongTo() throws Exception {
        loginAs(80001);
        SportTeamListActivity list = start(SportTeamListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerTeamSport);
        // The list fills after a server reply; one row means student 80001 is in one team.
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("晨跑小分队", text(rows.getChildAt(0), R.id.tvTeamName));
        // The counter reads done/total: none of the team's two tasks are done yet.
        assertEquals("今日任务(0/2)", text(rows.getChildAt(0), R.id.tvTeamtaskNumber));
    }

    @Test
    public void anInviteCodeFindsTheTeamAndJoiningAddsMe() throws Exception {
        loginAs(80001);
        SportTeamListActivity list = start(SportTeamListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerTeamSport);
        waitUntil(() -> rows.getChildCount() == 1);
        // An unknown code must bring a toast and no join dialog.
        enterCode(list, "NOPE99");
        // String.valueOf turns a missing toast into "null", so the comparison stays false until
        // the toast shows.
        waitUntil(() -> "口令不存在,请确认后重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        enterCode(list, "TS2024");
        // A known code opens the join dialog, recognised by its confirm button, naming the team
        // found.
        waitUntil(() -> dialogShows(R.id.confirmJionTeam));
        assertEquals("跳绳达人", text(dialogView(), R.id.tvTeamName));
        click(dialogView(), R.id.confirmJionTeam);
        // After joining, the list reloads with a second row.
        waitUntil(() -> rows.getChildCount() == 2);
        synchronized (server.state()) {
            // teams.get(1) is the team the code found. Member ids are Long, so 80001L is needed:
            // contains uses equals, and an Integer never equals a Long.
            assertTrue(server.state().sportTeams.teams.get(1).members.contains(80001L));
        }
    }

    @Test
    public void teamHomeStartsTasksAndShowsThemDoneWithTheAllDoneCard() throws Exception {
        loginAs(80001);
        SportTeamMainActivity home = start(SportTeamMainActivity.class, teamIntent(SportTeamMainActivity.class));
        ListView tasks = home.findViewById(R.id.lstTaskInfo);
        // This team has two tasks.
        waitUntil(() -> tasks.getChildCount() == 2);
        assertEquals("晨跑小分队", text(decor(home), R.id.tvTeamName2));
        assertEquals("跳绳", text(tasks.getChildAt(0), R.id.tvTaskName));
        // Row 0's task runs in two groups and row 1's in one, three sport sessions in all; the
        // outer loop picks the task row, the inner its groups.
        for (int row = 0; row < 2; row++) {
            // each group: the task's 开始 opens its sport screen, which uploads its result and closes by itself
            for (int group = 0; group < (row == 0 ? 2 : 1); group++) {
                click(tasks.getChildAt(row), R.id.tvTaskDo);
                SportsActivity sport = follow(SportsActivity.class);
                // The task's duration reaches the sport screen as its time extra: 60 for row 0, 30
                // for row 1.
                assertEquals(row == 0 ? 60 : 30, sport.getIntent().getIntExtra("time", 0));
                // Uploads directly instead of exercising; the sport screen then closes on its own.
                sport.uploadSportsData();
                waitUntil(sport::isFinishing);
            }
        }
        // the team home the next time it opens
        SportTeamMainActivity again = start(SportTeamMainActivity.class, teamIntent(SportTeamMainActivity.class));
        ListView done = again.findViewById(R.id.lstTaskInfo);
        // Both tasks now count as done today; the counter is polled since it comes from the
        // server.
        waitUntil(() -> "今日任务(2/2)".equals(text(decor(again), R.id.rb_task)));
        // The first task's row shows its completed mark.
        assertEquals(View.VISIBLE, done.getChildAt(0).findViewById(R.id.ivStateComplete).getVisibility());
        // Only the logged-in student has completed today, so the count is 1.
        assertEquals("今日已有1人完成任务", text(decor(again), R.id.tvTodayComplete));
        click(decor(again), R.id.btn_Complete);
        // The completion button opens a dialog whose list is found by its id.
        assertTrue(dialogShows(R.id.listViewInfo));
        // The only one who completed today is the logged-in student, so the first name listed is
        // theirs.
        assertEquals("张小明", text(dialogView(), R.id.userName));
    }

    @Test
    public void creatingATeamUploadsItsLogoAndMakesMeItsCaptain() throws Exception {
        loginAs(80001);
        // Camera and storage permissions are granted before the logo flow starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SportTeamListActivity list = start(SportTeamListActivity.class);
        click(decor(list), R.id.btn_createTeam);
        CreateTeamActivity create = follow(CreateTeamActivity.class);
        click(decor(create), R.id.layoutteamimage);
        // Tapping the logo area starts the camera screen for a result; its intent is kept so the
        // camera's answer can be routed back later.
        Intent toCamera = startedForResult(create, null);
        FaceCaptureActivity camera = follow(FaceCaptureActivity.class);
        // Gives the camera screen half a second before the picture is taken.
        pass(500);
        click(decor(camera), R.id.sureFace);
        // the phone's crop app writes the cropped picture where the intent says and answers
        Intent crop = startedForResult(camera, "com.android.camera.action.CROP");
        // The crop intent names its target file in the output extra; a 64x64 JPEG is written there
        // as the crop app would.
        Uri out = crop.getParcelableExtra("output");
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        // The camera screen receives the crop's OK result and then finishes with a result of its
        // own.
        shadowOf(camera).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitUntil(camera::isFinishing);
        // The camera's result code and intent are handed to the create screen through
        // receiveResult, matched to the intent it started.
        shadowOf(create).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        ((EditText) create.findViewById(R.id.inputWord)).setText("周末骑行队");
        ((EditText) create.findViewById(R.id.inputWordTarget)).setText("每周骑行二十公里");
        // The same id as the list's create button, here on the create screen, submits the new
        // team.
        click(decor(create), R.id.btn_createTeam);
        waitUntil(create::isFinishing);
        SportTeamMainActivity home = follow(SportTeamMainActivity.class);
        State.Team team;
        synchronized (server.state()) {
            // The new team is the third in the server's list, after the two already there.
            team = server.state().sportTeams.teams.get(2);
        }
        // The home receives the new team's id as a string extra.
        assertEquals(String.valueOf(team.id), home.getIntent().getStringExtra("sportsTeamItemId"));
        assertEquals("周末骑行队", team.name);
        assertEquals(80001L, team.captainId);
        // The stored invite code has six characters.
        assertEquals(6, team.sportsTeamCode.length());
        // team.image is the logo's URL; status 200 and a positive Content-Length show the uploaded
        // picture is served.
        HttpURLConnection logo = (HttpURLConnection) new URL(team.image).openConnection();
        assertEquals(200, logo.getResponseCode());
        assertTrue(logo.getContentLength() > 0);
    }

    @Test
    public void aLikeCountsOnceAndChangesOnlyThatEntry() throws Exception {
        loginAs(80001);
        SportTeamMainActivity home = start(SportTeamMainActivity.class, teamIntent(SportTeamMainActivity.class));
        // The home's latest entry starts with one like.
        waitUntil(() -> "1".equals(text(decor(home), R.id.dyUserGoodNum)));
        click(decor(home), R.id.dyUserGood);
        // A like from this student raises it to 2.
        waitUntil(() -> "2".equals(text(decor(home), R.id.dyUserGoodNum)));
        click(decor(home), R.id.moreDynamic);
        SportTeamMoreDynamicActivity feed = follow(SportTeamMoreDynamicActivity.class);
        RecyclerView rows = feed.findViewById(R.id.commondRecyclerView);
        waitUntil(() -> rows.getChildCount() == 3);
        // Three taps on the same entry toggle its like on, off and on, giving 1, 0, 1; each count
        // is awaited before the next tap so no tap is lost.
        for (String likes : new String[] {"1", "0", "1"}) {
            click(rows.getChildAt(1), R.id.dyUserGood);
            waitUntil(() -> likes.equals(text(rows.getChildAt(1), R.id.dyUserGoodNum)));
        }
        synchronized (server.state()) {
            // Feed row 1 is completions.get(1), left with this student's like alone; the home's
            // entry and feed row 0 are completions.get(2), with the earlier like and this one.
            // Set.of compares without order.
            assertEquals(Set.of(80001L), server.state().sportTeams.completions.get(1).likes);
            assertEquals(Set.of(80002L, 80001L), server.state().sportTeams.completions.get(2).likes);
        }
        // The home's like shows in the feed's first row too, and the home still reads 2, so only
        // the tapped entry changed.
        assertEquals("2", text(rows.getChildAt(0), R.id.dyUserGoodNum));
        assertEquals("2", text(decor(home), R.id.dyUserGoodNum));
    }

    @Test
    public void inviteCopiesTheTeamCodeOnHomeAndMembers() throws Exception {
        loginAs(80001);
        SportTeamMainActivity home = start(SportTeamMainActivity.class, teamIntent(SportTeamMainActivity.class));
        waitUntil(() -> "晨跑小分队".equals(text(decor(home), R.id.tvTeamName2)));
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // Two rounds: first on the home, then null marks the round for the members screen, which
        // is opened from the home inside the loop.
        for (Activity screen : new Activity[] {home, null}) {
            if (screen == null) {
                click(decor(home), R.id.moreGroupUser);
                screen = follow(SportTeamUserGroup.class);
            }
            // The clipboard is emptied before each round so a previous round's copy cannot satisfy
            // the check.
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            // The invite button has a different id on each of the two screens.
            click(decor(screen), screen == home ? R.id.btn_inviteFriend : R.id.btn_invite);
            assertEquals("K8M2QX", text(dialogView(), R.id.tvInviteCode));
            click(dialogView(), R.id.confirmCopy);
            assertEquals("K8M2QX", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("口令已复制到剪切板", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void membersShowsTheTeamWithItsCaptain() throws Exception {
        loginAs(80001);
        // The members screen takes the invite code as an extra besides the team id.
        SportTeamUserGroup members = start(SportTeamUserGroup.class,
                teamIntent(SportTeamUserGroup.class).putExtra("inviteCode", "K8M2QX"));
        GridView grid = members.findViewById(R.id.listviewGroupUser);
        // Team 1 has three members.
        waitUntil(() -> grid.getChildCount() == 3);
        String[] names = {"李华", "张小明", "张小红"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(grid.getChildAt(i), R.id.tvGroupUser));
            // Only the first member shows the manager mark: i == 0 must equal the mark's
            // visibility.
            assertEquals(i == 0, grid.getChildAt(i).findViewById(R.id.tvManagerIc).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void theCaptainEditsTheTeamThenQuitsItAndItLeavesTheList() throws Exception {
        // 80003 acts as team 1's captain here.
        loginAs(80003);
        SportTeamListActivity list = start(SportTeamListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerTeamSport);
        waitUntil(() -> rows.getChildCount() == 1);
        // Tapping the team row opens its home.
        rows.getChildAt(0).performClick();
        SportTeamMainActivity home = follow(SportTeamMainActivity.class);
        waitUntil(() -> "晨跑小分队".equals(text(decor(home), R.id.tvTeamName2)));
        click(decor(home), R.id.godetail);
        CreateTeamActivity edit = follow(CreateTeamActivity.class);
        ((EditText) edit.findViewById(R.id.inputWord)).setText("晨跑大队");
        // Saving changes the name; the home still open under the editor shows it, and the toast
        // confirms.
        click(decor(edit), R.id.btnSaveTeamInfo);
        waitUntil(() -> "晨跑大队".equals(text(decor(home), R.id.tvTeamName2)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The quit button is on the same edit screen, still open after saving.
        click(decor(edit), R.id.tvExitTeam);
        assertEquals("您要退出此小队吗?", text(dialogView(), R.id.txt_msg));
        // In this dialog btn_neg goes on with the quit.
        click(dialogView(), R.id.btn_neg);
        // Quitting closes both the editor and the home, and the list shows its empty text since
        // the student is in no team.
        waitUntil(() -> edit.isFinishing() && home.isFinishing() && list.findViewById(R.id.empty_text).isShown());
        assertEquals("还未加入小队", text(decor(list), R.id.empty_text));
        synchronized (server.state()) {
            State.Team team = server.state().sportTeams.teams.get(0);
            assertEquals("晨跑大队", team.name);
            // The quitter left the members, 80001, the first remaining member, is captain, and the
            // renamed team keeps its new name.
            assertEquals(List.of(80001L, 80002L), team.members);
            assertEquals(80001L, team.captainId);
        }
    }

    @Test
    public void theCaptainAddsATaskThroughThePickerAndDeletesOne() throws Exception {
        loginAs(80003);
        SportTeamMainActivity home = start(SportTeamMainActivity.class, teamIntent(SportTeamMainActivity.class));
        // Waits until the task update button is visible before tapping it.
        waitUntil(() -> decor(home).findViewById(R.id.btnUpdateTask).getVisibility() == View.VISIBLE);
        click(decor(home), R.id.btnUpdateTask);
        CreateTaskActivity editor = follow(CreateTaskActivity.class);
        ListView tasks = editor.findViewById(R.id.listviewTask);
        // Lets the editor's task list load before a task is added.
        pass(1000);
        click(decor(editor), R.id.icAddTask);
        // the picker's columns scrolled to centre 平板支撑 (the last item), 90秒 and 2组
        int[][] scrolls = {{R.id.recyclerOne, 6}, {R.id.recyclerTwo, 2}, {R.id.recyclerThree, 1}};
        for (int[] scroll : scrolls) {
            ListView picker = dialogView().findViewById(scroll[0]);
            picker.setSelectionFromTop(scroll[1], 0);
            pass(100);
            // The column's own scroll listener is read from the ListView's private
            // mOnScrollListener field and told the scroll went idle, since setSelectionFromTop
            // does not report a scroll state change by itself.
            AbsListView.OnScrollListener snap = ReflectionHelpers.getField(picker, "mOnScrollListener");
            snap.onScrollStateChanged(picker, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // Gives the column time to settle before the next one.
            pass(300);
        }
        click(dialogView(), R.id.confirmGrades);
        // The added task becomes the third row.
        waitUntil(() -> tasks.getChildCount() == 3);
        assertEquals("平板支撑", text(tasks.getChildAt(2), R.id.tvTaskName));
        // In the editor, row 0's tvTaskDo deletes that task once the dialog is confirmed.
        click(tasks.getChildAt(0), R.id.tvTaskDo);
        click(dialogView(), R.id.btn_neg);
        waitUntil(() -> tasks.getChildCount() == 2);
        synchronized (server.state()) {
            List<State.TeamTask> left = server.state().sportTeams.tasks;
            // The first task, id 1, is gone; ids 2 to 5 remain in order, the added task last.
            assertEquals(List.of(2, 3, 4, 5), left.stream().map(t -> t.id).collect(Collectors.toList()));
            State.TeamTask added = left.get(3);
            // itemId is the string "7", while duration 90 and num 2 are numbers, so the list mixes
            // types; mode 7 is also the first hold-time sport in SportDetailJobsTest.
            assertEquals(List.of("7", 90, 2), List.of(added.itemId, added.duration, added.num));
        }
        // The home, still open under the editor, again counts two tasks for today.
        waitUntil(() -> "今日任务(0/2)".equals(text(decor(home), R.id.rb_task)));
    }

    @Test
    public void taskRecordsByPeriodAndOneMembersCompletions() throws Exception {
        loginAs(80001);
        SportTeamTaskRecord records = start(SportTeamTaskRecord.class, teamIntent(SportTeamTaskRecord.class));
        RecyclerView rows = records.findViewById(R.id.recyclerViewRecord);
        TabLayout tabs = records.findViewById(R.id.tabHead);
        String[] labels = {"当日", "本周", "本月", "本学期"};
        // Going from tab 3 down to 0 makes each select, tab 0 included, a move away from the
        // previous tab.
        for (int tab = 3; tab >= 0; tab--) {
            tabs.getTabAt(tab).select();
            String label = labels[tab];
            // Waits for three rows whose first time text starts with this period's label, so rows
            // left from the previous tab cannot pass.
            waitUntil(() -> rows.getChildCount() == 3 && text(rows.getChildAt(0), R.id.tvSportTime).startsWith(label));
            // The semester tab is only checked for its label.
            if (tab < 3) {
                assertEquals("李华", text(rows.getChildAt(0), R.id.tvSportName));
                // The first member's time is 2 minutes in each of the three shorter periods.
                assertEquals(label + "锻炼时长2分钟", text(rows.getChildAt(0), R.id.tvSportTime));
            }
        }
        // After the loop the day tab is shown, and its first member has not completed.
        assertEquals("未完成", text(rows.getChildAt(0), R.id.tvState));
        // Opening a member's row shows that member's completions.
        rows.getChildAt(0).performClick();
        SportTeamTaskComplete done = follow(SportTeamTaskComplete.class);
        RecyclerView items = done.findViewById(R.id.recyclerViewRecord);
        waitUntil(() -> items.getChildCount() == 1);
        assertEquals("跳绳", text(items.getChildAt(0), R.id.tvItemName));
        assertEquals("252个", text(items.getChildAt(0), R.id.tvItemNumber));
        assertEquals(View.VISIBLE, items.getChildAt(0).findViewById(R.id.tvTarget).getVisibility());
    }

    /** The next intent the screen started for a result (with the action, when given). */
    private static Intent startedForResult(Activity from, String action) throws InterruptedException {
        // A one-element array lets the lambda store the intent it finds, since lambdas can only
        // read effectively final locals.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Each poll consumes one started-for-result entry; one with a negative request code or
            // another action is skipped and not seen again.
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            if (next != null && next.requestCode >= 0 && (action == null || action.equals(next.intent.getAction()))) {
                found[0] = next.intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Intent teamIntent(Class<?> screen) {
        // Team 1's id is passed as a string, the form the home reads it in above.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("sportsTeamItemId", "1");
    }

    /**
     * Opens the join dialog, types the code and confirms; awaiting the outcome is left to the
     * caller.
     */
    private static void enterCode(Activity list, String code) {
        click(list.getWindow().getDecorView(), R.id.btn_joinTeam);
        ((EditText) dialogView().findViewById(R.id.inputWord)).setText(code);
        click(dialogView(), R.id.confirm);
    }

    // ---- helpers

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks by id, then runs the main thread's pending work so the reaction is visible right
     * away.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The latest dialog even if dismissed; callers use it right after a dialog has appeared.
     */
    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * True only while the latest dialog shows and contains the view id, which tells which dialog
     * is up.
     */
    private static boolean dialogShows(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null;
    }
}
