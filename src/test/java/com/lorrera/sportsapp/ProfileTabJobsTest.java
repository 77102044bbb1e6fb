/*
 * Exercises the profile tab of the main menu, the scan-result screen and the two in-app web pages
 * with their JavaScript bridges. The checks cover the intents they start and the test server's
 * state. The scan helper runs a whole scan: it opens the result screen, lets it start the capture
 * screen, feeds that screen frames through ScanFeed and hands the capture result back. The tests
 * pass scanType 0 for a machine or invalid code, 1 with a phone for a teacher's code and 2 with a
 * phone for a student's code.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.zxing.client.android.ScanFeed;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.custom.TeacherPageActivity;
import com.lorrera.sportsapp.activity.custom.TxtActivity;
import com.lorrera.sportsapp.activity.custom.WebPageActivity;
import com.lorrera.sportsapp.activity.login.RegisterTypeActivityV2;
import com.lorrera.sportsapp.activity.login.register.FaceCaptureActivity;
import com.lorrera.sportsapp.activity.mainindex.DailyLockInActivity;
import com.lorrera.sportsapp.activity.richscan.ScanResultActivity;
import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

/**
 * The profile tab, scanning QR codes, and the in-app web and text pages.
 */
public class ProfileTabJobsTest extends TabsTestBase {

    /**
     * Builds an explicit intent for an activity of this app on the Robolectric application.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Opens the scan screen; the camera sees a blank picture (nothing is read), then the code. */
    private ScanResultActivity scan(Intent intent, String code) throws Exception {
        // Clears frames left over from an earlier scan, so the capture screen sees only the ones
        // added below.
        ScanFeed.clear();
        ScanResultActivity scan = start(ScanResultActivity.class, intent);
        // The result screen starts the capture screen itself, and its intent is reused below so
        // the result is matched to that request.
        Intent open = started(CaptureActivity.class);
        CaptureActivity camera = start(CaptureActivity.class, open);
        // A 100 by 100 frame of opaque white, with every pixel 0xffffffff, holds no code. The
        // capture screen must therefore still be open after 300, which checks that it keeps
        // scanning past an empty read.
        int[] blank = new int[100 * 100];
        Arrays.fill(blank, 0xffffffff);
        ScanFeed.addImage(100, 100, blank);
        pass(300);
        assertFalse(camera.isFinishing());
        ScanFeed.add(code);
        waitUntil(camera::isFinishing);
        // Robolectric does not return the capture result on its own, so it is delivered here with
        // the capture screen's code and data.
        shadowOf(scan).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        return scan;
    }

    @Test
    public void theProfileTabShowsTheServersSummaryAndOpensItsEntries() throws Exception {
        loginAs(80001);
        MainMenuActivity menu = start(MainMenuActivity.class);
        closeDialogs();
        click(menu.findViewById(R.id.bottom_navigation_bar), "我的");
        // Waiting on the first figure shows the server's summary has arrived, and the other
        // figures are read in the same pass.
        waitUntil(() -> "4".equals(text(menu, R.id.sportDays)));
        assertEquals("5", text(menu, R.id.sportDuaration));
        assertEquals("120", text(menu, R.id.sportGolds));
        assertEquals("LV.2", text(menu, R.id.level));
        tap(menu.findViewById(R.id.id_record_layout));
        started(DailyLockInActivity.class);
        tap(menu.findViewById(R.id.physicaltestApply));
        // The sign-up page gets the logged-in phone, 13800000001, as a query parameter.
        assertTrue(started(WebPageActivity.class).getStringExtra("url").endsWith("signUp?phone=13800000001"));
        tap(menu.findViewById(R.id.rl_changeType));
        // The identity switch passes the phone's students, here including 张小红, in the listUserData
        // extra.
        assertTrue(started(RegisterTypeActivityV2.class).getStringExtra("listUserData").contains("张小红"));
    }

    @Test
    public void aMachinesCodeIsAuthorizedOnceAndAStudentsCodeIsNoMachineCode() throws Exception {
        loginAs(80001);
        Intent fromProfile = intent(ScanResultActivity.class).putExtra("scanType", 0);
        // A machine code is JSON with an encodeStr and use 1, and the same string is scanned
        // twice.
        String machine = "{\"encodeStr\":\"MACHINE-7F3A21\",\"use\":1}";
        ScanResultActivity scan = scan(fromProfile, machine);
        assertEquals("您即将登录一体机", text(scan, R.id.tipLogin));
        tap(scan.findViewById(R.id.btnLoginQrcode));
        waitUntil(scan::isFinishing);
        // The server records the logged-in student, 80001, as the one who authorized the first
        // machine code.
        assertEquals(80001L, (long) onServer(s -> s.mainMenu.machineQr.get(0).authorizedBy));

        // Scanning the same code again leads to the used-code message instead of finishing the
        // screen.
        ScanResultActivity again = scan(fromProfile, machine);
        tap(again.findViewById(R.id.btnLoginQrcode));
        waitUntil(() -> "二维码已被使用".equals(text(again, R.id.tipLoginError)));
        // A student's code scanned with scanType 0 is not a machine code, so the screen shows the
        // invalid-code message.
        assertEquals("无效二维码", text(scan(fromProfile, "{\"studentId\":\"80003\"}"), R.id.tvErrorContent));
    }

    @Test
    public void aStudentsCodeBindsThemToThePhoneOnce() throws Exception {
        Intent fromIdentities = intent(ScanResultActivity.class).putExtra("scanType", 2).putExtra("phone", "13800000001");
        // Binds the same student twice. The first pass ends with result code 1011, the second
        // brings the already-bound toast, and the server still reports the binding.
        for (int i = 0; i < 2; i++) {
            ScanResultActivity scan = scan(fromIdentities, "{\"studentId\":\"80003\"}");
            waitUntil(() -> "李华".equals(text(scan, R.id.tvUserName)));
            tap(scan.findViewById(R.id.btnBindAccount));
            if (i == 0) waitUntil(() -> shadowOf(scan).getResultCode() == 1011);
        }
        waitUntil(() -> "该学生已绑定此手机号".equals(toast()));
        assertTrue(onServer(s -> s.isBound("13800000001", 80003)));
    }

    @Test
    public void aTeachersCodeBindsTheTeacherAndOpensTheTeacherPage() throws Exception {
        // With scanType 1 and a phone, the screen reads a teacherId code and binds that teacher to
        // 13800000003.
        Intent fromRegister = intent(ScanResultActivity.class).putExtra("scanType", 1).putExtra("phone", "13800000003");
        ScanResultActivity scan = scan(fromRegister, "{\"teacherId\":\"501\"}");
        waitUntil(() -> "王老师".equals(text(scan, R.id.tvUserName)));
        tap(scan.findViewById(R.id.btnBindAccount));
        assertTrue(started(TeacherPageActivity.class).getStringExtra("url").endsWith("phone=13800000003"));
        // The server now maps the phone to teacher 501.
        assertEquals(501, (int) onServer(s -> s.teacherOfPhone("13800000003").id));
    }

    @Test
    public void theWebPageLoadsItsUrlAndItsBridgeReachesTheApp() throws Exception {
        loginAs(80001);
        String url = "https://portal.example/sportsmeet";
        WebView web = start(WebPageActivity.class, intent(WebPageActivity.class).putExtra("url", url)).findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // a link to the same site loads in the page; one to another site opens in the browser, away from the bridge
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://portal.example/sportsmeet/2");
        assertEquals("https://portal.example/sportsmeet/2", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/");
        assertEquals("https://portal.example/sportsmeet/2", shadowOf(web).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/", next().getDataString());
        // The bridge object registered under the name Android is fetched from the shadow and
        // called directly, as page script would call it.
        WebPageActivity.JsBridge bridge = (WebPageActivity.JsBridge) shadowOf(web).getJavascriptInterface("Android");
        bridge.takePicture();
        started(FaceCaptureActivity.class);
        // A download from this page opens its URL through the next started intent rather than
        // fetching it in the app.
        bridge.downloadFile("https://portal.example/report.pdf");
        assertEquals("https://portal.example/report.pdf", next().getDataString());
        bridge.backToStudent();
        // Going back to the student side starts the main menu with CheckPrivacyPolicy set to true.
        assertTrue(started(MainMenuActivity.class).getBooleanExtra("CheckPrivacyPolicy", false));

        // The content is HTML with its tags entity-escaped. The shown text has both the escaping
        // and the tags removed, and trim drops whitespace the paragraph can leave.
        TxtActivity text = start(TxtActivity.class, intent(TxtActivity.class).putExtra("title", "通知")
                .putExtra("content", "&lt;p&gt;明天&lt;b&gt;体测&lt;/b&gt;&lt;/p&gt;").putExtra("time", "2024-03-10"));
        assertEquals("明天体测", text(text, R.id.content).trim());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTeacherPageSwitchesBackToTheStudentsAndSavesAPicture() throws Exception {
        // The teacher page reads the phone stored under the phone key, so the phone is set before
        // the page starts.
        DbManager.of(RuntimeEnvironment.getApplication()).setKVInfo("phone", "13800000001");
        String home = "https://app.example:1443/webapp/#/teacherHome?phone=13800000001";
        TeacherPageActivity page = start(TeacherPageActivity.class, intent(TeacherPageActivity.class).putExtra("url", home));
        WebView web = page.findViewById(R.id.webview);
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        // A link to another site leaves the last loaded URL at home and goes out as an intent
        // instead.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/");
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/", next().getDataString());
        TeacherPageActivity.JsBridge bridge = (TeacherPageActivity.JsBridge) shadowOf(web).getJavascriptInterface("Android");
        bridge.backToStudent();
        // From the teacher page, going back to the student opens the identity screen with
        // defaultSelect set to 1.
        assertEquals(1, started(RegisterTypeActivityV2.class).getIntExtra("defaultSelect", 0));
        // Unlike the web page, this bridge fetches the file itself: it comes from the test server
        // and lands in the app's external WebDownLoad folder under its own name.
        bridge.downloadFile(server.baseUrl() + "/files/img/banner-onehour.png");
        waitUntil(() -> "下载成功,请到相册查看".equals(toast()));
        assertTrue(new File(FileUtils.getExternalFilesDirPath(page, "WebDownLoad"), "banner-onehour.png").exists());
    }
}
