/*
 * Wraps the latest plan session reply in two levels: data carries the session total in
 * caloricTotal, and details carries per-type entries, each with its duration in seconds and its
 * calories.
 */
package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.util.List;

/**
 * Reply of 5m/newest: the latest plan session, its total calories and one detail per type.
 */
public class Last5MData extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int caloricTotal;
        private List<DetailsBean> details;

        public int getCaloricTotal() {
            return caloricTotal;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public static class DetailsBean {
            /**
             * 1 to 7.
             */
            private int type;
            /**
             * Seconds.
             */
            private int duration;
            /**
             * Per-type calories; nothing in the class ties their sum to caloricTotal, so each
             * value is read as given.
             */
            private int caloric;

            public int getType() {
                return type;
            }

            public int getDuration() {
                return duration;
            }

            public int getCaloric() {
                return caloric;
            }
        }
    }
}
