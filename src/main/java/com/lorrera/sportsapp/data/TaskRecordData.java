package com.lorrera.sportsapp.data;

/**
 * Team task record list; only its row type is used.
 */
public class TaskRecordData {

    public static class TaskRecord {
        private String itemName;
        /**
         * Members who completed the task.
         */
        private int wcStudentNum;

        public String getItemName() {
            return itemName;
        }

        public int getWcStudentNum() {
            return wcStudentNum;
        }
    }
}
