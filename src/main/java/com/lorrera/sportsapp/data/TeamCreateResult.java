package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

/**
 * Reply of sportsTeam/addSportsTeam: data is the team id as text.
 */
public class TeamCreateResult extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }
}
