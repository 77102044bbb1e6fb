/*
 * Checks what each camera sport mode counts after a recording is played: repetition modes must
 * reach an exact count, hold modes a time of at least 00:03, and game modes a score within their
 * rule. count opens the screen for a mode with type 0 and 60 s and keeps it in the screen field.
 * That lets heldThenNot and hitsThenNot play a second recording of moves that must not count into
 * the same session and check the count stays the same. Standing modes run in SportsActivity and
 * floor modes in LandscapeSportsActivity.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/**
 * What each camera sport counts, from recordings with repetitions that count and moves that do not
 * (each file's first line says which).
 */
public class CountingRulesTest extends SportTestBase {

    /**
     * The screen from the latest count call, reused when a second recording is played into the
     * same session.
     */
    private Activity screen;

    /**
     * Returns count_text as it reads after the whole recording has played.
     */
    private String count(Class<? extends Activity> cls, int mode, String recording) throws Exception {
        screen = open(cls, sport(cls, mode, 0, 60));
        play(recording);
        return text(screen, R.id.count_text);
    }

    @Test
    public void verticalJump() throws Exception {
        assertEquals("2", count(SportsActivity.class, 14, "vertical-jump.txt"));
    }

    @Test
    public void squat() throws Exception {
        assertEquals("2", count(SportsActivity.class, 4, "squat.txt"));
    }

    @Test
    public void jumpingJack() throws Exception {
        assertEquals("2", count(SportsActivity.class, 5, "jumping-jack.txt"));
    }

    @Test
    public void highKnees() throws Exception {
        assertEquals("2", count(SportsActivity.class, 6, "high-knees.txt"));
    }

    @Test
    public void oneLegStandCountsSecondsOnOneLeg() throws Exception {
        heldThenNot(SportsActivity.class, 8, "one-leg.txt", "both-legs.txt");
    }

    @Test
    public void pullUp() throws Exception {
        assertEquals("2", count(SportsActivity.class, 9, "pull-up.txt"));
    }

    @Test
    public void sideJump() throws Exception {
        assertEquals("2", count(SportsActivity.class, 13, "side-jump.txt"));
    }

    @Test
    public void jogInPlace() throws Exception {
        assertEquals("3", count(SportsActivity.class, 15, "jog.txt"));
    }

    @Test
    public void horseStanceCountsSecondsWithKneesBent() throws Exception {
        heldThenNot(SportsActivity.class, 16, "horse-stance.txt", "standing-side.txt");
    }

    @Test
    public void whackAMoleCountsEveryHoleTheThumbsReachWhileAMoleIsUp() throws Exception {
        hitsThenNot(19, "whack-a-mole.txt", "hands-down.txt");
    }

    @Test
    public void shuttlecockCountsTheOnesReachingAFoot() throws Exception {
        hitsThenNot(18, "shuttlecock.txt", "feet-away.txt");
    }

    /** A mole or shuttlecock comes every second or so: 3 s of reaching it hit at least 2. */
    private void hitsThenNot(int mode, String hitting, String missing) throws Exception {
        // The count is passed as the assertion message, so a failure shows how many hits there
        // were.
        int hits = Integer.parseInt(count(SportsActivity.class, mode, hitting));
        assertTrue(String.valueOf(hits), hits >= 2);
        play(missing);
        assertEquals(String.valueOf(hits), text(screen, R.id.count_text));
    }

    /** Hurdles come in random lanes: one elsewhere gives 5, one in the runner's lane jumped over 10. */
    @Test
    public void obstacleRunScoresHurdles() throws Exception {
        int score = Integer.parseInt(count(SportsActivity.class, 38, "obstacle-run.txt"));
        // Each hurdle gives 5 or 10, so any positive multiple of 5 passes: one of each gives 15.
        assertTrue(String.valueOf(score), score > 0 && score % 5 == 0);
    }

    @Test
    public void pushUp() throws Exception {
        assertEquals("2", count(LandscapeSportsActivity.class, 2, "push-up.txt"));
    }

    @Test
    public void sitUp() throws Exception {
        assertEquals("2", count(LandscapeSportsActivity.class, 3, "sit-up.txt"));
    }

    @Test
    public void crunch() throws Exception {
        assertEquals("2", count(LandscapeSportsActivity.class, 17, "crunch.txt"));
    }

    @Test
    public void plankCountsSecondsHeldStraight() throws Exception {
        heldThenNot(LandscapeSportsActivity.class, 7, "plank.txt", "plank-sag.txt");
    }

    /** A hold of 3 s or more counts its seconds; seconds out of it do not count. */
    private void heldThenNot(Class<? extends Activity> cls, int mode, String held, String notHeld) throws Exception {
        String seconds = count(cls, mode, held);
        // Compares mm:ss text, which orders by time while both fields have two digits: "00:12"
        // passes and "00:02" fails.
        assertTrue(seconds, seconds.compareTo("00:03") >= 0);
        play(notHeld);
        assertEquals(seconds, text(screen, R.id.count_text));
    }
}
