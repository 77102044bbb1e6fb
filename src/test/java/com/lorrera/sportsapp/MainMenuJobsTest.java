/*
 * Exercises MainMenuActivity and the screens it leads to, against a server whose main-menu state
 * tests change or read through onServer. home logs a student in and waits until the home tab's
 * parent-child grid holds six entries, the sign that the server's data has loaded. release
 * publishes a newer app version, optional or not. Tests then check dialogs by their titles, the
 * screens that taps start, and server-side effects such as read marks, privacy consent and gold.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.custom.TxtActivity;
import com.lorrera.sportsapp.activity.custom.WebPageActivity;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.activity.mainindex.DailyLockInActivity;
import com.lorrera.sportsapp.activity.mainindex.NoticeListActivity;
import com.lorrera.sportsapp.activity.mainindex.ParentChildActivity;
import com.lorrera.sportsapp.activity.mainindex.PromotionPlanActivity;
import com.lorrera.sportsapp.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;

import schoolserver.State;

/**
 * The main menu (tabs, permission prompt, update check, privacy re-consent), the home tab, the
 * notices and the parent-child videos.
 */
public class MainMenuJobsTest extends TabsTestBase {

    private MainMenuActivity home(long studentId) throws Exception {
        loginAs(studentId);
        MainMenuActivity menu = start(MainMenuActivity.class);
        // Six grid items means the home data has arrived, so later checks do not run ahead of the
        // network.
        waitUntil(() -> ((GridView) menu.findViewById(R.id.gridviewNestingparent)).getCount() == 6);
        return menu;
    }

    private void release(int necessary) {
        // Publishes version 16 as the latest; with necessary 0 the update dialog offers a skip
        // button, with 1 it does not.
        onServer(s -> s.mainMenu.appVersion.versionNo = 16);
        onServer(s -> s.mainMenu.appVersion.necessary = necessary);
    }

    @Test
    public void withoutAStoredUserTheLoginModeOpens() throws Exception {
        assertTrue(start(MainMenuActivity.class).isFinishing());
        started(LoginModeActivity.class);
    }

    @Test
    public void theTabsSwitchPagesAndNoNewerVersionAsksNothing() throws Exception {
        MainMenuActivity menu = home(80001);
        String[] tabs = {"自测", "我的", "锻炼"};
        // Tabs are clicked by label; click i must move the pager to (i + 1) % 3, so the three
        // labels land on pages 1, 2 and 0.
        for (int i = 0; i < tabs.length; i++) {
            click(menu.findViewById(R.id.bottom_navigation_bar), tabs[i]);
            assertEquals((i + 1) % 3, ((ViewPager) menu.findViewById(R.id.viewpager)).getCurrentItem());
        }
        // Without release, no update dialog shows.
        assertNull(dialog("发现新版本"));
    }

    @Test
    public void thePermissionPromptAsksUntilNotAgain() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        String prompt = "应用将申请获取文件管理和相机权限";
        MainMenuActivity menu = home(80001);
        click(dialog(prompt), "确定");
        // Confirming the prompt makes the menu request permissions, the camera among them.
        assertTrue(Arrays.asList(shadowOf(menu).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        // A second start shows the prompt again, because plain confirming does not suppress it.
        start(MainMenuActivity.class);
        click(dialog(prompt), "不再提示");
        // After the do-not-ask-again choice, a fresh menu shows no prompt.
        start(MainMenuActivity.class);
        assertNull(dialog(prompt));
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        release(0);
        // Lets the app hand the downloaded package to the installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        home(80001);
        Dialog update = waitForDialog("发现新版本");
        assertNotNull(shown(update.getWindow().getDecorView(), "跳过"));
        click(update, "更新");
        Intent install = next();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file in the apk-cache directory must be exactly 64 KiB.
        assertEquals(64 * 1024, new File(FileUtils.getExternalCacheDirPath(RuntimeEnvironment.getApplication(), "apk-cache"), "upsports.apk").length());

        // Closes the optional update dialog before checking the mandatory case.
        closeDialogs();
        release(1);
        start(MainMenuActivity.class);
        assertNull(shown(waitForDialog("发现新版本").getWindow().getDecorView(), "跳过"));
    }

    @Test
    public void aStudentWhoHasNotAgreedToThePolicyIsAsked() throws Exception {
        // Student 80003 has not agreed to the policy in the server's starting state, and the
        // CheckPrivacyPolicy extra makes the menu ask.
        loginAs(80003);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class).putExtra("CheckPrivacyPolicy", true);
        MainMenuActivity menu = start(MainMenuActivity.class, intent);
        // Declining finishes the menu; on a new start, agreeing is recorded by the server for this
        // student.
        click(waitForDialog("隐私政策更新"), "不同意");
        assertTrue(menu.isFinishing());
        start(MainMenuActivity.class, intent);
        click(waitForDialog("隐私政策更新"), "同意");
        waitUntil(() -> onServer(s -> s.mainMenu.privacyAgreed.contains(80003L)));
    }

    @Test
    public void theHomeTabShowsTheServersDataAndItsPopupsOnceADay() throws Exception {
        MainMenuActivity menu = home(80001);
        assertNotNull(shown(menu.findViewById(R.id.slideBanner), "春季运动会报名开始"));
        assertNotNull(shown(menu.findViewById(R.id.view_flipper), "1. 60秒跳绳 2次"));
        assertNotNull(dialog("今日作业"));
        assertEquals("3", text(menu, R.id.tvNewNotice));
        click(dialog("体质健康测试安排"), "我知道了");
        waitUntil(() -> "2".equals(text(menu, R.id.tvNewNotice)));

        closeDialogs();
        start(MainMenuActivity.class);
        // Gives the second menu time to show its popups, so their absence is not just a timing
        // gap.
        pass(1500);
        assertNull(dialog("今日作业"));
        assertNull(dialog("体质健康测试安排"));
    }

    @Test
    public void confirmingTodaysHomeworkStartsTheFirstItemNotDone() throws Exception {
        // A rope record (item 1) completed today marks the first homework item done, so the
        // homework dialog starts at index 1.
        State.SportRecord rope = new State.SportRecord();
        rope.studentId = 80001;
        rope.sportsItemId = 1;
        // 08:00 today in the device's zone, in epoch seconds, so the record counts as today's.
        rope.completionTime = LocalDate.now().atTime(8, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        onServer(s -> s.mainMenu.sportRecords.add(rope));
        home(80001);
        click(dialog("今日作业"), "去完成");
        Intent sport = started(SportsActivity.class);
        assertEquals(4, sport.getIntExtra("sportsMode", 0));
        assertEquals(1, sport.getIntExtra("homeworkIndex", -1));
    }

    @Test
    public void theShortcutsOpenTheirScreensAndAVideoIsDownloadedOnceThenPlayed() throws Exception {
        MainMenuActivity menu = home(80001);
        closeDialogs();
        tap(menu.findViewById(R.id.tvToSport));
        assertEquals(1, ((ViewPager) menu.findViewById(R.id.viewpager)).getCurrentItem());
        // Parallel arrays: tapping each view id here must start the screen at the same index in
        // screens.
        int[] ids = {R.id.calendar, R.id.tvMoreActivity, R.id.startPlan, R.id.ivNotice, R.id.slideBanner};
        Class<?>[] screens = {DailyLockInActivity.class, ParentChildActivity.class, PromotionPlanActivity.class,
                NoticeListActivity.class, WebPageActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tap(menu.findViewById(ids[i]));
            started(screens[i]);
        }
        GridView grid = menu.findViewById(R.id.gridviewNestingparent);
        // The first grid item offers a download on its first tap; after downloading, a second tap
        // goes straight to the player with the same URL.
        grid.performItemClick(null, 0, 0);
        click(waitForDialog("亲子跳绳"), "下载");
        String url = server.baseUrl() + "/files/video/pc-rope.mp4";
        assertEquals(url, started(VideoPlayerActivity.class).getStringExtra("url"));
        grid.performItemClick(null, 0, 0);
        assertEquals(url, started(VideoPlayerActivity.class).getStringExtra("url"));
    }

    @Test
    public void openingUnreadNoticesMarksThemReadAndTheHomeBadgeFollows() throws Exception {
        loginAs(80001);
        // Built with a controller rather than start, so the same menu can be paused while the
        // notice list is open and resumed afterwards.
        ActivityController<MainMenuActivity> home = Robolectric.buildActivity(MainMenuActivity.class).setup();
        waitUntil(() -> "3".equals(text(home.get(), R.id.tvNewNotice)));
        home.pause().stop();
        RecyclerView list = start(NoticeListActivity.class).findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Row 1 opens as text in TxtActivity and row 2 as a web page; opening two of the three
        // unread notices leaves 1 on the badge.
        tap(row(list, 1));
        assertEquals("寒假运动打卡表彰", started(TxtActivity.class).getStringExtra("title"));
        tap(row(list, 2));
        assertEquals("https://portal.example/class/rope", started(WebPageActivity.class).getStringExtra("url"));
        home.restart().resume();
        // Restarting and resuming the same menu must refresh the badge to the server's new unread
        // count.
        waitUntil(() -> "1".equals(text(home.get(), R.id.tvNewNotice)));
    }

    @Test
    public void parentChildVideosComeFromTheServerAndWatchingOneGivesGold() throws Exception {
        loginAs(80001);
        RecyclerView list = start(ParentChildActivity.class).findViewById(R.id.commondRecyclerView);
        // Eight videos load from the server; watching one to the end is reported and brings
        // student 80001's gold to 130.
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
        tap(row(list, 1).findViewById(R.id.sportImage));
        click(waitForDialog("亲子俯卧撑"), "下载");
        VideoPlayerActivity player = start(VideoPlayerActivity.class, started(VideoPlayerActivity.class));
        // Fires the video view's completion listener directly, as if playback had ended.
        shadowOf((VideoView) player.findViewById(R.id.videoPlayer)).getOnCompletionListener().onCompletion(null);
        waitUntil(() -> onServer(s -> s.student(80001).gold) == 130);
    }
}
