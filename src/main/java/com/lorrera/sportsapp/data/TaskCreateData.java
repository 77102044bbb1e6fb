package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.util.List;

/**
 * Reply of sportsTeam/selectTeamItem: the items a captain may add as team tasks, each with its
 * duration, count and group choices.
 */
public class TaskCreateData extends BaseModel {

    private List<TaskInfo> data;

    public List<TaskInfo> getData() {
        return data;
    }

    public static class TaskInfo {
        private String itemId;
        private String itemName;
        /**
         * 4 marks an AI pose item.
         */
        private int sportsType;
        /**
         * Duration choices in seconds.
         */
        private List<Integer> duration;
        private List<Integer> numList;
        private List<Integer> playNum;

        public String getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public int getSportsType() {
            return sportsType;
        }

        public List<Integer> getDuration() {
            return duration;
        }

        public List<Integer> getNumList() {
            return numList;
        }

        public List<Integer> getPlayNum() {
            return playNum;
        }
    }
}
