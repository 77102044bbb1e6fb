package com.lorrera.sportsapp.utils;

import android.content.Context;

import java.util.Random;

/**
 * Whack-a-mole: which of the nine holes (3 x 3 grid, 0 to 8) the mole shows in next.
 */
public class MoleUtils {
    private static final int HOLE_COUNT = 9;
    private static final Random RANDOM = new Random();

    /**
     * A random hole other than current, so the mole always moves.
     */
    public static int pickNextMole(Context context, int current) {
        if (current < 0 || current >= HOLE_COUNT) {
            return RANDOM.nextInt(HOLE_COUNT);
        }
        // Skipping the current hole keeps the other eight equally likely.
        int next = RANDOM.nextInt(HOLE_COUNT - 1);
        return next >= current ? next + 1 : next;
    }
}
