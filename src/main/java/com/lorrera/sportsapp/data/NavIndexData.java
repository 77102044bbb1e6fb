/*
 * Holds the sports-tab reply as a list of groups, each with its own list of items. An item carries
 * its id, name, media links, method and purpose texts, a time, an optional best count and its AI
 * room tab. No setter is offered, so the values stay as read.
 */
package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.util.List;

/**
 * Reply of nav/index: the item groups of the sports tab (group 2 ball, 3 fun, 4 extra tab,
 * 5 AI room).
 */
public class NavIndexData extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null until filled, like every reference field here, since none has an initializer.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String itemName;
            private String videoUrl;
            private String videoImage;
            private String image;
            private String method;
            private String purpose;
            private int time;
            /**
             * Boxed Integer rather than int, so a missing value stays null and can be told apart
             * from a best count of 0; unboxing it without a null check throws.
             */
            private Integer maxPlayNum;
            /**
             * AI room tab, 0 to 5.
             */
            private int aiType;

            public int getId() {
                return id;
            }

            public String getItemName() {
                return itemName;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVideoImage() {
                return videoImage;
            }

            public String getImage() {
                return image;
            }

            public String getMethod() {
                return method;
            }

            public String getPurpose() {
                return purpose;
            }

            public int getTime() {
                return time;
            }

            public Integer getMaxPlayNum() {
                return maxPlayNum;
            }

            public int getAiType() {
                return aiType;
            }
        }
    }
}
