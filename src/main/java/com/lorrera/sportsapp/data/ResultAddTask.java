package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

/**
 * Reply of sportsTeam/addSportsTeamItem: the id of the new team task.
 */
public class ResultAddTask extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
