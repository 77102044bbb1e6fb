/*
 * Maps the reply of one day's sport records. The outer data object holds the list under its own
 * data field, so callers reach the records through getData().getData(). Each record gives a sport
 * code, name, type, duration, count and completion time. Only getters are declared, so the fields
 * are filled from outside the class.
 */
package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.util.List;

/**
 * Reply of task/query: the sport records of one day, nested as data.data.
 */
public class DailySportRecord extends BaseModel {

    private DataDTOX data;

    public DataDTOX getData() {
        return data;
    }

    /**
     * The middle level between the reply and the list of records.
     */
    public static class DataDTOX {
        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {
            /**
             * Sport code of the record.
             */
            private int id;
            private String itemName;
            /**
             * 4 marks an AI pose item.
             */
            private int sportsType;
            private int duration;
            private int playNum;
            /**
             * Epoch seconds.
             */
            private long completionTime;

            public int getId() {
                return id;
            }

            public String getItemName() {
                return itemName;
            }

            public int getSportsType() {
                return sportsType;
            }

            public int getDuration() {
                return duration;
            }

            public int getPlayNum() {
                return playNum;
            }

            /**
             * Seconds, not milliseconds: multiply by 1000 before handing the value to APIs that
             * take epoch millis, e.g. 1,700,000,000 becomes 1,700,000,000,000.
             */
            public long getCompletionTime() {
                return completionTime;
            }
        }
    }
}
