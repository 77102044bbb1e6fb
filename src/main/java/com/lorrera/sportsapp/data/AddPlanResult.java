package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

/**
 * Reply of 5m/add: the level, gold, calories and duration credited for the plan item.
 */
public class AddPlanResult extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String level;
        private int gold;
        private int caloric;
        private int duration;

        public String getLevel() {
            return level;
        }

        public int getGold() {
            return gold;
        }

        public int getCaloric() {
            return caloric;
        }

        public int getDuration() {
            return duration;
        }
    }
}
