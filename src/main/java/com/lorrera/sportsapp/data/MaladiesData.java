/*
 * Holds the pathology catalogue as a list of entries, each an id, a name and a description read
 * from the reply, plus a check flag that only the setter changes.
 */
package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.util.List;

/**
 * Reply of pathology/list: the pathology catalogue (id 9 is "other"). check is set by the
 * screen only.
 */
public class MaladiesData extends BaseModel {

    private List<MaladiesBean> data;

    public List<MaladiesBean> getData() {
        return data;
    }

    public static class MaladiesBean {
        private int id;
        private String pathology;
        private String describes;
        /**
         * Has no initializer, so it holds false until setCheck is called.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public String getPathology() {
            return pathology;
        }

        public String getDescribes() {
            return describes;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
