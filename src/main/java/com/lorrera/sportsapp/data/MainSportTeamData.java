package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of sportsTeam/selectSportsTeamItem: a team's home page for today, with its task list and
 * its latest feed entries.
 */
public class MainSportTeamData extends BaseModel {

    private DataMainTeamBean data;

    public DataMainTeamBean getData() {
        return data;
    }

    public static class DataMainTeamBean {
        private TeamInfo sportsTeam;
        private int sumStudent;
        /**
         * Members who finished today's tasks.
         */
        private int wcSize;
        /**
         * Tasks the current user finished today.
         */
        private int wcItem;
        /**
         * 1 when the current user is the captain.
         */
        private int level;
        private TeamUserData caption;
        private List<TaskListBean> taskList;
        private List<DynamicInfo> teamTaskList;

        public TeamInfo getSportsTeam() {
            return sportsTeam;
        }

        public int getSumStudent() {
            return sumStudent;
        }

        public int getWcSize() {
            return wcSize;
        }

        public int getWcItem() {
            return wcItem;
        }

        public int getLevel() {
            return level;
        }

        public TeamUserData getCaption() {
            return caption;
        }

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public List<DynamicInfo> getTeamTaskList() {
            return teamTaskList;
        }

        /**
         * Member progress entry; only named as a type.
         */
        public static class SportGoupDoing {
        }

        /**
         * One team task. Passed as part of the Serializable "TaskList" extra.
         */
        public static class TaskListBean implements Serializable {
            private int id;
            private int itemId;
            private String itemName;
            /**
             * 4 marks an AI pose item.
             */
            private int sportsType;
            /**
             * Seconds.
             */
            private int duration;
            /**
             * Target count (groups).
             */
            private int num;
            /**
             * How far the current user got today.
             */
            private int wcItemCount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getItemId() {
                return itemId;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public int getSportsType() {
                return sportsType;
            }

            public int getDuration() {
                return duration;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getWcItemCount() {
                return wcItemCount;
            }
        }
    }
}
