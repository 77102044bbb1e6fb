/*
 * Runs WelcomeActivity for different states of the stored user and checks where it leads. A
 * student whose token the server still holds goes to the main menu with the privacy check flag
 * set. A token the server has logged out gets an expired-login toast and then the privacy consent
 * dialog, with no screen started. A stored teacher goes to the teacher page, addressed by the
 * stored phone.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.custom.TeacherPageActivity;
import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.view.UserAgreementDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Where the splash goes for the user stored on the device.
 */
public class StartRoutesTest extends AppTestBase {

    @Test
    public void aStudentWhoseTokenTheServerKnowsGoesToTheMainMenu() throws Exception {
        loginAs(80001);
        // setup creates, starts and resumes the splash; for a student the route follows a server
        // answer, so the test waits for it to finish.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil(welcome::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        // The main menu is told to check the privacy policy.
        assertTrue(next.getBooleanExtra("CheckPrivacyPolicy", false));
    }

    @Test
    public void aTokenTheServerDoesNotKnowGetsAMessageThenThePrivacyConsent() throws Exception {
        String token = loginAs(80001).getToken();
        synchronized (server.state()) {
            // Logged out on the server, under its lock, the token stays stored on the device but
            // is unknown to the server.
            server.state().logout(token);
        }
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效,请重新登录", ShadowToast.getTextOfLatestToast());
        // Advances three seconds so the consent dialog follows the toast.
        pass(3000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserAgreementDialog);
        // No screen is started while the consent dialog waits for an answer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aStoredTeacherGoesToTheTeacherPageOfThePhone() {
        // The teacher route uses the stored phone entry and the default_user kind, without any
        // user row.
        DbManager.of(RuntimeEnvironment.getApplication()).setKVInfo("phone", "13900000009");
        MyApplication.setDefaultUser("teacher");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // No wait is needed: the splash is already finishing once setup returns.
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeacherPageActivity.class.getName(), next.getComponent().getClassName());
        // The stored phone becomes the phone query parameter of the teacher home URL.
        assertTrue(next.getStringExtra("url").endsWith("teacherHome?phone=13900000009"));
    }
}
