package com.lorrera.sportsapp.data;

import java.util.List;

/**
 * Reply of banner/page: the home banners. code is public, since the caller reads the field
 * directly.
 */
public class SlideAdData {

    public String code;
    private SlideDataBean data;

    public SlideDataBean getData() {
        return data;
    }

    public static class SlideDataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * 1 opens url in a web page, 2 shows the text content.
             */
            private int type;
            private String url;
            private String title;
            private String content;
            private String createTime;
            private String image;

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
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

            public String getImage() {
                return image;
            }
        }
    }
}
