package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of 5m/plan: today's 5-minute plan, its open record and per-item progress. The data is
 * passed on as the "dataBean" extra and the plan list as "sportList", so both are Serializable.
 */
public class FMListBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String planId;
        /**
         * Empty when no record is open.
         */
        private String recordId;
        /**
         * Days with a finished plan.
         */
        private int days;
        private List<PlanBean> plan;

        public String getPlanId() {
            return planId;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public int getDays() {
            return days;
        }

        public List<PlanBean> getPlan() {
            return plan;
        }

        public static class PlanBean implements Serializable {
            private int id;
            /**
             * Action code of the sport.
             */
            private int sportsItemId;
            /**
             * E.g. "1分钟跳绳".
             */
            private String itemName5m;
            private int time5m;
            private int type5m;
            /**
             * 1 once the item is done in the open record.
             */
            private int flag;
            private String videoUrl;
            private String icon1;
            /**
             * Integer text, or null before the item is done.
             */
            private String caloric;
            private int gold;
            private int duration;

            public int getId() {
                return id;
            }

            public int getSportsItemId() {
                return sportsItemId;
            }

            public String getItemName5m() {
                return itemName5m;
            }

            public int getTime5m() {
                return time5m;
            }

            public int getType5m() {
                return type5m;
            }

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getIcon1() {
                return icon1;
            }

            public String getCaloric() {
                return caloric;
            }

            public int getGold() {
                return gold;
            }

            public int getDuration() {
                return duration;
            }
        }
    }
}
