package com.lorrera.sportsapp.model;

/**
 * Legacy task/best reply; only its record type is used.
 */
public class RopeBestModel {

    public static class HighestData {
        /**
         * Sport id as text, "1" to "5".
         */
        public String sportsItemId;
        /**
         * Epoch seconds.
         */
        public long completionTime;
        public int playNum;
    }
}
