package com.lorrera.sportsapp.model;

import java.util.ArrayList;

/**
 * Legacy task/query reply: one page of records grouped by day, read through public fields.
 */
public class RopeModel {
    public String msg;
    public Data data;

    public static class Data {
        public int pageNum;
        public int pages;
        public ArrayList<DayRopeData> list;

        public static class DayRopeData {
            public String date;
            public ArrayList<Record> record;

            public static class Record {
                public int id;
                public int playNum;
                /**
                 * "1" rope skipping, "2" push-ups, "3" sit-ups.
                 */
                public String sportsItemId;
                /**
                 * Epoch seconds.
                 */
                public long completionTime;
            }
        }
    }
}
