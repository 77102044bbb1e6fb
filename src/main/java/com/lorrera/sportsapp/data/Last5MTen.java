package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.util.List;

/**
 * Reply of 5m/new10: the calories of the last ten plan sessions.
 */
public class Last5MTen extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int caloric;

        public int getCaloric() {
            return caloric;
        }
    }
}
