/*
 * Starts the welcome screen with no logged-in user and follows the privacy consent that appears
 * after the splash. privacyDialogAfterSplash advances the main looper in two steps and returns the
 * UserAgreementDialog once it is showing. Each test then agrees, refuses twice, or taps the
 * dialog's links, and checks which screen is started and whether the welcome screen finishes.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.view.UserAgreementDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A first start with no stored user: the splash, then the privacy consent.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    private WelcomeActivity welcome;

    @Before
    public void start() {
        // currentUser is a static field, so it is cleared before the screen is built and the start
        // sees no stored user, whatever an earlier test left.
        MyApplication.currentUser = null;
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    private Dialog privacyDialogAfterSplash() {
        // No dialog by 2900 ms but one by 3100 ms places the splash delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // isShowing also rules out a dialog that was created but already dismissed.
        assertTrue(dialog instanceof UserAgreementDialog && dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void agreeingOpensTheLoginModeScreen() {
        Dialog dialog = privacyDialogAfterSplash();
        assertEquals("同意", text(dialog, R.id.confirm));
        dialog.findViewById(R.id.confirm).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginModeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        privacyDialogAfterSplash().findViewById(R.id.cancel).performClick();
        // Runs the tasks queued by the refusal so the second dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        assertEquals(welcome.getString(R.string.useragreementagain), text(second, R.id.contentMsg));
        assertEquals("不同意并退出", text(second, R.id.cancel));
        second.findViewById(R.id.cancel).performClick();
        assertTrue(welcome.isFinishing());
        // After the second refusal no screen at all was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theDialogsLinksOpenTheirPages() {
        ViewGroup tags = privacyDialogAfterSplash().findViewById(R.id.flowTxt);
        String[] types = {"agreement", "privacy", "childPrivacy"};
        for (int i = 0; i < types.length; i++) {
            // Child 0 of the flow layout is skipped, and children 1 to 3 are tapped in the order
            // of types. getNextStartedActivity takes each tap's intent off the queue, so the next
            // call sees only the next tap's page.
            tags.getChildAt(i + 1).performClick();
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(UserAgreementActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(types[i], page.getStringExtra("type"));
        }
    }
}
