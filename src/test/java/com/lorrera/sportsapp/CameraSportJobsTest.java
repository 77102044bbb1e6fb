package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import org.junit.Test;

import schoolserver.State;

/**
 * A timed camera exercise, started from its sport detail: counted while the time runs, paused while
 * nobody is in view, and uploaded at the end.
 */
public class CameraSportJobsTest extends SportTestBase {

    @Test
    public void ropeSkippingIsCountedAndUploaded() throws Exception {
        SportsActivity screen = open(SportsActivity.class, sport(SportsActivity.class, 1, 0, 10));
        play("rope.txt");
        assertEquals("3", text(screen, R.id.count_text));
        String paused = text(screen, R.id.rope_timer);
        pass(3000);
        assertEquals(paused, text(screen, R.id.rope_timer));
        play("rope-back.txt");
        assertEquals("6", text(screen, R.id.count_text));
        Dialog result = dialog();
        assertEquals("6", text(result, R.id.sports_num));
        assertEquals("1", text(result, R.id.gold_num));
        assertEquals("10秒", text(result, R.id.duration));
        synchronized (server.state()) {
            State.Result r = server.state().results.get(0);
            assertEquals("task 1 6 10", r.kind + " " + r.itemId + " " + r.playNum + " " + r.duration);
        }
    }
}
