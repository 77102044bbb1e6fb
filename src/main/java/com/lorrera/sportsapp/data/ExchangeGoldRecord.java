package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.util.List;

/**
 * Reply of store/record: one page of gold exchanges, data being the array itself.
 */
public class ExchangeGoldRecord extends BaseModel {

    private List<ExchangeRecord> data;

    public List<ExchangeRecord> getData() {
        return data;
    }

    public static class ExchangeRecord {
        private String name;
        private int gold;
        private String date;

        public String getName() {
            return name;
        }

        public int getGold() {
            return gold;
        }

        public String getDate() {
            return date;
        }
    }
}
