/*
 * Holds one page of the notice list: data gives the page count and the notices, each with a title,
 * HTML content, a creation time, an operate type, a read flag and two links. flag is the only
 * field with a setter, so a caller can mark a notice read in place, e.g. setFlag(1), without
 * fetching the page again.
 */
package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.util.List;

/**
 * Reply of notice/page: one page of notices with the page count.
 */
public class NoticeListData extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Int with no initializer, so it reads 0 when the reply leaves it out.
         */
        private int pages;
        private List<NoticeBean> list;

        public int getPages() {
            return pages;
        }

        public List<NoticeBean> getList() {
            return list;
        }

        public static class NoticeBean {
            private int id;
            private String title;
            /**
             * HTML text.
             */
            private String content;
            /**
             * "yyyy-MM-dd HH:mm:ss".
             */
            private String createTime;
            private int operateType;
            /**
             * 0 unread, 1 read.
             */
            private int flag;
            private String url;
            private String iconUrl;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getOperateType() {
                return operateType;
            }

            /**
             * With no initializer an absent value reads as 0, which by the field's own rule means
             * unread.
             */
            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public String getUrl() {
                return url;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
}
