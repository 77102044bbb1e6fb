/*
 * Holds the help-entry reply as a nest: the top-level data object wraps a list, and each list
 * entry pairs a title with the url it opens.
 */
package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.util.List;

/**
 * Reply of questionsAndHelp/pageSelect: help entries, each a title and the page it opens.
 */
public class FeedBackData extends BaseModel {

    private FeedBackBean data;

    public FeedBackBean getData() {
        return data;
    }

    public static class FeedBackBean {
        /**
         * Has no initializer, so it stays null until filled from the reply; callers must check it
         * before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
