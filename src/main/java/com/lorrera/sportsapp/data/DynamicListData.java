package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.util.List;

/**
 * Reply of sportsTeam/PageSportsTeamItemStudent: one page of the team feed and the page count.
 */
public class DynamicListData extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pages;
        private List<DynamicInfo> list;

        public int getPages() {
            return pages;
        }

        public List<DynamicInfo> getList() {
            return list;
        }
    }
}
