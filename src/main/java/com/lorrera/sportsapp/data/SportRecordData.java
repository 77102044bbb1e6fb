package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.util.List;

/**
 * Reply of self/history, Examination/selectHistory and task/pageQuery: a list of past results.
 * Self-test and exam entries fill score, content, date, hour and str; sport records fill id,
 * itemName and playNum.
 */
public class SportRecordData extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int score;
            /**
             * Rating label, e.g. one of the bmiArrayDes entries.
             */
            private String content;
            /**
             * "yyyy-MM-dd...".
             */
            private String date;
            /**
             * Hour of the day, 0 to 24.
             */
            private int hour;
            private String str;
            /**
             * Epoch seconds.
             */
            private long completionTime;
            /**
             * Sport item id.
             */
            private int id;
            private int playNum;
            private String itemName;

            public int getScore() {
                return score;
            }

            public String getContent() {
                return content;
            }

            public String getDate() {
                return date;
            }

            public int getHour() {
                return hour;
            }

            public String getStr() {
                return str;
            }

            public long getCompletionTime() {
                return completionTime;
            }

            public int getId() {
                return id;
            }

            public int getPlayNum() {
                return playNum;
            }

            public String getItemName() {
                return itemName;
            }
        }
    }
}
