/*
 * Drives the settings screens as a logged-in student against the test server: clearing the cache
 * and logging out, each settings entry and privacy page opening its screen, deleting the account,
 * switching and removing stored accounts, and the about screen's update check. Each test starts a
 * screen, clicks views and answers dialogs, then checks up to three places: the screen started
 * next, the server's state read under its lock, and the user rows stored on the device through
 * DbManager. On the main-menu intent, the "exchange" extra is 2 after logout or account deletion
 * and 1 after switching accounts.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.activity.mainuser.UserPrivacyPolicyActivity;
import com.lorrera.sportsapp.activity.mainuser.UserSettingActivity;
import com.lorrera.sportsapp.activity.mainuser.setting.AboutAppActivity;
import com.lorrera.sportsapp.activity.mainuser.setting.AccountBindingActivity;
import com.lorrera.sportsapp.activity.mainuser.setting.AccountChangeActivity;
import com.lorrera.sportsapp.activity.mainuser.setting.PersonInfoEditActivity;
import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.utils.FileUtils;

import org.junit.Test;

import java.io.File;

import schoolserver.State;

/**
 * Settings, the accounts on the device, the privacy pages and the app update.
 */
public class SettingsJobsTest extends UserCentreTestBase {

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        // loginAs returns the stored user, whose token is used later to check that the server
        // dropped the session.
        UserData user = loginAs(80001);
        // A file placed in the app's cache directory beforehand; its absence later is the evidence
        // that the cache was emptied.
        File cached = new File(app().getCacheDir(), "old.tmp");
        // createNewFile returns false if the file already existed, so this assertion also requires
        // the cache to start without it.
        assertTrue(cached.createNewFile());
        UserSettingActivity settings = start(UserSettingActivity.class);
        click(settings, R.id.tvClearCache);
        click(dialog(), "确定");
        // Clearing finishes later than the click, so the test polls for the completion toast; the
        // file check below only holds once the toast has appeared.
        waitUntil(() -> "清理完成".equals(toast()));
        assertFalse(cached.exists());

        click(settings, R.id.tvExitLogin);
        click(dialog(), "确定");
        // The server and database checks run only after the settings screen is finishing.
        waitUntil(settings::isFinishing);
        // The server's state is shared with its request threads, so every read here holds its
        // lock.
        synchronized (server.state()) {
            assertNull(server.state().session(user.getToken()));
        }
        // Logging out removes every stored user row from the device, not only the current user's.
        assertTrue(DbManager.of(app()).getAllUserData().isEmpty());
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is absent, so a missing "exchange" fails here
        // instead of passing.
        assertEquals(2, next.getIntExtra("exchange", 0));
    }

    @Test
    public void settingsEntriesAndPrivacyPagesOpenTheirScreens() throws Exception {
        loginAs(80001);
        UserSettingActivity settings = start(UserSettingActivity.class);
        // entries and screens are parallel arrays: entry i must open screens[i], so the two orders
        // must change together.
        int[] entries = {R.id.tvAccountBinding, R.id.tvChangeAccount, R.id.tvAboutApp, R.id.tvPersonInfo, R.id.tvuserAgreement};
        Class<?>[] screens = {AccountBindingActivity.class, AccountChangeActivity.class, AboutAppActivity.class,
                PersonInfoEditActivity.class, UserAgreementActivity.class};
        // Declared outside the loop so the last started intent, the user agreement's, can be
        // checked for its type extra afterwards.
        Intent next = null;
        for (int i = 0; i < entries.length; i++) {
            click(settings, entries[i]);
            next = started();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // One agreement screen serves three pages, and the type extra selects the text:
        // "agreement" here, "privacy" and "childPrivacy" below.
        assertEquals("agreement", next.getStringExtra("type"));
        click(settings, R.id.tvUserPrivacyPolicy);
        // The privacy entry opens an intermediate screen whose two links both open
        // UserAgreementActivity, differing only in the type extra.
        UserPrivacyPolicyActivity privacy = follow(UserPrivacyPolicyActivity.class);
        click(privacy, R.id.tvPrivacypolicy);
        assertEquals("privacy", follow(UserAgreementActivity.class).getIntent().getStringExtra("type"));
        click(privacy, R.id.tvChildPrivacypolicy);
        assertEquals("childPrivacy", follow(UserAgreementActivity.class).getIntent().getStringExtra("type"));
    }

    @Test
    public void deletingMyAccountRemovesItFromTheServerAndTheDevice() throws Exception {
        loginAs(80001);
        AccountBindingActivity account = start(AccountBindingActivity.class);
        // The binding screen shows the mobile number stored for student 80001 on the test server.
        assertEquals("13800000001", text(account, R.id.tvUserMobile));
        click(account, R.id.tvRegisterUser);
        click(dialog(), "确定");
        waitUntil(account::isFinishing);
        synchronized (server.state()) {
            // Deletion removes the student record itself on the server, not only the session.
            assertNull(server.state().student(80001));
        }
        assertTrue(DbManager.of(app()).getAllUserData().isEmpty());
        // The main menu is reopened with the same exchange value as after a logout.
        assertEquals(2, started().getIntExtra("exchange", 0));
    }

    @Test
    public void switchingBetweenStoredAccounts() throws Exception {
        loginAs(80004);
        // Two logins store two accounts on the device; the later one, 80001, is current.
        loginAs(80001);
        AccountChangeActivity accounts = start(AccountChangeActivity.class);
        RecyclerView list = accounts.findViewById(R.id.commondRecyclerView);
        // Three rows for two stored accounts: the list holds one extra row besides the accounts.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("陈静", text(row(list, 0), R.id.userName));

        // Tapping a stored account makes it current and reopens the main menu with exchange 1.
        row(list, 0).performClick();
        Intent menu = started();
        assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(1, menu.getIntExtra("exchange", 0));
        // Clearing the in-memory user makes getCurrentUser read the device store again, so 80004
        // proves the switch was saved.
        MyApplication.currentUser = null;
        assertEquals("80004", MyApplication.getCurrentUser().getUId());

        // Manage mode: the account in use stays, another one goes.
        click(accounts, R.id.tvTitleRight);
        // After the switch, row 0 is the account in use, so deleting it is refused with a toast
        // and no row is removed.
        row(list, 0).findViewById(R.id.tvDelete).performClick();
        assertEquals("使用中的账户不能被删除", toast());
        // Row 1 is the other account; deleting it leaves one stored row.
        row(list, 1).findViewById(R.id.tvDelete).performClick();
        assertEquals(1, DbManager.of(app()).getAllUserData().size());

        // The title button toggles manage mode off, so a row tap opens instead of deleting.
        click(accounts, R.id.tvTitleRight);
        // With one account left, position 1 is now the extra row, which opens the login mode
        // screen.
        row(list, 1).performClick();
        assertEquals(LoginModeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aboutFindsNoNewerVersionThenInstallsOne() throws Exception {
        // The update check runs here without any login.
        AboutAppActivity about = start(AboutAppActivity.class);
        click(about, R.id.checkUpdate);
        // At first the server's version is not newer, so the check ends with the up-to-date toast.
        waitUntil(() -> "已经是最新版本!".equals(toast()));

        synchronized (server.state()) {
            // Raising the server's versionNo to 16 makes the next check find a newer version.
            server.state().mainMenu.appVersion.versionNo = 16;
        }
        // Allows the app to request package installs so the installer can be started.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        click(about, R.id.checkUpdate);
        waitUntil(() -> dialog() != null);
        click(dialog(), "更新");
        // The installer is started as a VIEW intent carrying the Android package MIME type.
        Intent installer = started();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The package is saved as upsports.apk under apk-cache in the external cache; a non-empty
        // file means it was written before the installer started.
        File apk = new File(FileUtils.getExternalCacheDirPath(about, "apk-cache"), "upsports.apk");
        assertTrue(apk.length() > 0);
    }
}
