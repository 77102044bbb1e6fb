/*
 * Holds one page of team task results: data gives the page count and one entry per member, and
 * each member entry nests its own list of items done. The member entry sums its time in
 * sumDuration and marks a finished day with isComplete, while each item carries its own time,
 * target flag, play count, best count and sport type. All fields are read through getters only.
 */
package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of sportsTeam/querySportsTeamTask: per member, the time spent and the items done in the
 * chosen period, one page at a time.
 */
public class ResultQuerryTaskData extends BaseModel {

    private PageData data;

    public PageData getData() {
        return data;
    }

    public static class PageData {
        private int pages;
        /**
         * Null until filled; pages reads 0 in the same case.
         */
        private List<GroupTaskInfo> list;

        public int getPages() {
            return pages;
        }

        public List<GroupTaskInfo> getList() {
            return list;
        }

        public static class GroupTaskInfo {
            private String studentName;
            private String studentImage;
            /**
             * Seconds.
             */
            private int sumDuration;
            /**
             * 1 when all tasks are done (day view).
             */
            private int isComplete;
            /**
             * Per-member item list; it has no initializer, so it is null when unset and needs a
             * check before it is iterated or passed on.
             */
            private List<ItemListBean> list;

            public String getStudentName() {
                return studentName;
            }

            public String getStudentImage() {
                return studentImage;
            }

            /**
             * Whole seconds; e.g. 3725 is 1 hour, 2 minutes and 5 seconds once split for display.
             */
            public int getSumDuration() {
                return sumDuration;
            }

            public int getIsComplete() {
                return isComplete;
            }

            public List<ItemListBean> getList() {
                return list;
            }

            /**
             * One item a member did; the list travels as the Serializable "ItemListBean" extra.
             */
            public static class ItemListBean implements Serializable {
                private int itemId;
                private String itemName;
                private String itemImage;
                /**
                 * Seconds.
                 */
                private int sumDuration;
                /**
                 * 1 when the target is reached.
                 */
                private int flag;
                /**
                 * Count played in the period; both this and maxPlayNum are plain ints, so each
                 * reads 0 when absent and a zero count cannot be told from a missing one.
                 */
                private int playnum;
                private int maxPlayNum;
                private int sportsType;

                public int getItemId() {
                    return itemId;
                }

                public String getItemName() {
                    return itemName;
                }

                public String getItemImage() {
                    return itemImage;
                }

                public int getSumDuration() {
                    return sumDuration;
                }

                public int getFlag() {
                    return flag;
                }

                public int getPlaynum() {
                    return playnum;
                }

                public int getMaxPlayNum() {
                    return maxPlayNum;
                }

                public int getSportsType() {
                    return sportsType;
                }
            }
        }
    }
}
