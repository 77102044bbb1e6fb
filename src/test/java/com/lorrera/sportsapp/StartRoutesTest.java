package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorrera.sportsapp.activity.MainMenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Where the splash goes for the user stored on the device.
 */
public class StartRoutesTest extends AppTestBase {

    @Test
    public void aStudentWhoseTokenTheServerKnowsGoesToTheMainMenu() throws Exception {
        loginAs(80001);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil(welcome::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("CheckPrivacyPolicy", false));
    }
}
