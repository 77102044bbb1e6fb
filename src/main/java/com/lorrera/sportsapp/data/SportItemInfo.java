/*
 * Holds the item catalogue reply: data wraps a list of sport items, each with an id, a name, two
 * HTML texts, a time in seconds, media links and an optional best count. Each item has a setter
 * for every field but picture, so an item can also be built field by field from another source and
 * then handed on as a Serializable object.
 */
package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of item/page: the sport item catalogue.
 */
public class SportItemInfo extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SportBeanInfo> list;

        public List<SportBeanInfo> getList() {
            return list;
        }

        /**
         * One sport item; passed as the "sportItem" extra and also built from nav items.
         */
        public static class SportBeanInfo implements Serializable {
            /**
             * Serializable requires every field type to be serializable too; int, String and
             * Integer are, so a new field of another type must be as well.
             */
            private int id;
            private String itemName;
            /**
             * HTML text.
             */
            private String psychomotorShill;
            /**
             * HTML text.
             */
            private String trainingEffect;
            /**
             * Seconds.
             */
            private int time;
            private String videoUrl;
            private String image;
            /**
             * The only field without a setter, so an item built through the setters leaves picture
             * null.
             */
            private String picture;
            /**
             * May be absent.
             */
            private Integer maxPlayNum;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getPsychomotorShill() {
                return psychomotorShill;
            }

            public void setPsychomotorShill(String psychomotorShill) {
                this.psychomotorShill = psychomotorShill;
            }

            public String getTrainingEffect() {
                return trainingEffect;
            }

            public void setTrainingEffect(String trainingEffect) {
                this.trainingEffect = trainingEffect;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getPicture() {
                return picture;
            }

            /**
             * Can return null, since the field is a boxed Integer; unboxing it into an int without
             * a check throws NullPointerException.
             */
            public Integer getMaxPlayNum() {
                return maxPlayNum;
            }

            /**
             * Accepts null to mark that there is no best count; setting 0 instead would read as a
             * real count of zero.
             */
            public void setMaxPlayNum(Integer maxPlayNum) {
                this.maxPlayNum = maxPlayNum;
            }
        }
    }
}
