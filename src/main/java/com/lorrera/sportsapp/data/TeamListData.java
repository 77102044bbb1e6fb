package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.util.List;

/**
 * Reply of sportsTeam/selectSportsTeam: the teams the user belongs to.
 */
public class TeamListData extends BaseModel {

    private List<TeamInfo> data;

    public List<TeamInfo> getData() {
        return data;
    }
}
