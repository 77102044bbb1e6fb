/*
 * Opens the agreement screen in Robolectric with each type extra the privacy dialog's links pass,
 * then checks the shown title and the URL handed to the WebView. It also checks that the system
 * back key leaves the screen open while the screen's own go-back button finishes it.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The agreement pages, opened as the privacy dialog's links open them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementActivityTest {

    /**
     * Builds a fresh activity through full setup on each call, so each type is checked on a new
     * screen; the shadow records the last URL the WebView was asked to load without any network
     * access.
     */
    private static void assertPage(String type, String title, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreementActivity.class).putExtra("type", type);
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void eachLinkShowsItsPage() {
        assertPage("agreement", "用户协议", "https://app.example:1443/webapp/#/UserAgreement");
        assertPage("privacy", "隐私政策", "https://app.example:1443/webapp/#/Privacy");
        assertPage("childPrivacy", "儿童隐私政策", "https://app.example:1443/webapp/#/ChildrenPrivacy");
    }

    @Test
    public void backKeyDoesNotLeaveButGoBackDoes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreementActivity.class).putExtra("type", "privacy");
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
        activity.onBackPressed();
        assertEquals(false, activity.isFinishing());
        activity.findViewById(R.id.goBack).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
