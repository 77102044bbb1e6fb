package com.lorrera.sportsapp.model;

/**
 * Legacy task/rank reply: msg and the user's own count in data.myPlayNum.
 */
public class RopeRankingModel {
    public String msg;
    public Data data;

    public static class Data {
        public Integer myPlayNum;
    }
}
