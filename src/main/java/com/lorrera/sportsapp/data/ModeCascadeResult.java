package com.lorrera.sportsapp.data;

import java.util.List;

/**
 * Reply of model/page: the cascade model files of a ball mode with their update times. code is
 * public, since the caller reads the field directly.
 */
public class ModeCascadeResult {

    public String code;
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListCascadeBean> list;

        public List<ListCascadeBean> getList() {
            return list;
        }

        public static class ListCascadeBean {
            private String downloadUrl;
            private int updateTime;

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public int getUpdateTime() {
                return updateTime;
            }
        }
    }
}
