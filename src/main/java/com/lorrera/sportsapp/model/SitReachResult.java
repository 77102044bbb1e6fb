package com.lorrera.sportsapp.model;

/**
 * Reply of Examination/report: the score given for the submitted exam result.
 */
public class SitReachResult extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Only printed, so kept as text whether the server sends a number or a string.
         */
        private String score;

        public String getScore() {
            return score;
        }
    }
}
