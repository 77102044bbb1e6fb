package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

/**
 * Reply of task/bestV2: the student's best count for one sport item.
 */
public class FunSportMaxRecord extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int playNum;

        public int getPlayNum() {
            return playNum;
        }
    }
}
