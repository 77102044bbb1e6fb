/*
 * Holds the self-test home reply in one data object: a radar of scores, an advice text and the
 * list of test items. Each radar axis is a separate int field, so the axes are read one by one
 * rather than as a list. Each item carries its name, image, video links, method and purpose texts
 * and a time, and is Serializable so it can be handed on whole.
 */
package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of self/index: the fitness radar (values 0 to 100), an advice text and the self-test
 * items.
 */
public class SelfTestData extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private RadarBean radar;
        private String advice;
        /**
         * Null until filled, as no field here has an initializer.
         */
        private List<ItemListBean> itemList;

        public RadarBean getRadar() {
            return radar;
        }

        public String getAdvice() {
            return advice;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public static class RadarBean {
            /**
             * The six axes are power, speed, persistent, quick, balance and heart; each int reads
             * 0 when the reply leaves it out.
             */
            private int power;
            private int speed;
            private int persistent;
            private int quick;
            private int balance;
            private int heart;

            public int getPower() {
                return power;
            }

            public int getSpeed() {
                return speed;
            }

            public int getPersistent() {
                return persistent;
            }

            public int getQuick() {
                return quick;
            }

            public int getBalance() {
                return balance;
            }

            public int getHeart() {
                return heart;
            }
        }

        /**
         * One self-test item; passed as the "sportItem" extra.
         */
        public static class ItemListBean implements Serializable {
            /**
             * Serializable requires every field type to be serializable too; int and String are,
             * so a new field of another type needs the same check.
             */
            private int id;
            private String itemName;
            private String image;
            private String videoUrl;
            private String videoImage;
            private String testMethod;
            private String testPurpose;
            private int time;

            public int getId() {
                return id;
            }

            public String getItemName() {
                return itemName;
            }

            public String getImage() {
                return image;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVideoImage() {
                return videoImage;
            }

            public String getTestMethod() {
                return testMethod;
            }

            public String getTestPurpose() {
                return testPurpose;
            }

            public int getTime() {
                return time;
            }
        }
    }
}
