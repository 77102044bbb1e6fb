package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.util.List;

/**
 * Reply of school/page: one page of schools with the page number and the page count.
 */
public class SchoolData extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pages;
        private int pageNum;
        private List<SchoolInfo> list;

        public int getPages() {
            return pages;
        }

        public int getPageNum() {
            return pageNum;
        }

        public List<SchoolInfo> getList() {
            return list;
        }
    }
}
