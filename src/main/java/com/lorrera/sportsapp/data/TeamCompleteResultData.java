package com.lorrera.sportsapp.data;

/**
 * Team task completion reply; only its nested type is named.
 */
public class TeamCompleteResultData {

    public static class DataBean {

        public static class CompleteResultBean {
        }
    }
}
