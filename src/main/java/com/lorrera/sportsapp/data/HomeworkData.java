package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.util.List;

/**
 * Reply of student/homework: the homework items of a day with their progress.
 */
public class HomeworkData extends BaseModel {

    private List<Homework> data;

    public List<Homework> getData() {
        return data;
    }

    public static class Homework {
        /**
         * Numeric text: the sport code, also the name of the cached pose files.
         */
        private String id;
        private String label;
        private String video;
        /**
         * Seconds.
         */
        private int duration;
        private int count;
        private int completeNum;
        /**
         * 4 marks an AI pose item.
         */
        private int sportsType;
        private boolean success;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getVideo() {
            return video;
        }

        public int getDuration() {
            return duration;
        }

        public int getCount() {
            return count;
        }

        public int getCompleteNum() {
            return completeNum;
        }

        public void setCompleteNum(int completeNum) {
            this.completeNum = completeNum;
        }

        public int getSportsType() {
            return sportsType;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
