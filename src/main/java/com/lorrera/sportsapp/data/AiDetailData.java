/*
 * Holds one detail record read from a JSON reply. The outer object reuses the base model's message
 * field and wraps a single object under the "data" key. DataEntity carries that object's media
 * links, type codes, status values and times as plain fields. Each field's @SerializedName
 * annotation binds it to a JSON key. Callers read the values back through getters that return them
 * unchanged, with no checks or conversions.
 */
package com.lorrera.sportsapp.data;

import com.google.gson.annotations.SerializedName;
import com.lorrera.sportsapp.model.BaseModel;

import java.io.Serializable;

public class AiDetailData extends BaseModel {
    /**
     * Overrides the inherited setter and writes the base model's msg field directly, which means
     * msg has to stay accessible from subclasses in BaseModel for this to compile.
     */
    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The whole payload sits under the JSON key "data"; if a reply lacks that key the field keeps
     * its default null, so callers of getData must handle null.
     */
    @SerializedName("data")
    private DataEntity data;

    @Override
    public String getMsg() {
        return msg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Declared as a non-static inner class, so every DataEntity is tied to an enclosing
     * AiDetailData instance, and creating one with new outside this class needs such an instance.
     */
    public class DataEntity implements Serializable {
        /**
         * Each field's JSON key comes from its annotation, not its Java name; renaming a field is
         * harmless, but changing an annotation value stops that field from being filled.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("icon1")
        private String icon1;
        @SerializedName("icon2")
        private String icon2;
        @SerializedName("image")
        private String image;
        @SerializedName("type")
        private int type;
        @SerializedName("time")
        private String time;
        @SerializedName("videoImage")
        private String videoImage;
        @SerializedName("videoUrl")
        private String videoUrl;
        @SerializedName("trainingEffect")
        private String trainingEffect;
        @SerializedName("sportsType")
        private int sportsType;
        /**
         * Status and reason are stored exactly as received; nothing here checks the status code's
         * range or requires a reason for any particular status.
         */
        @SerializedName("aiStatus")
        private int aiStatus;
        @SerializedName("aiReason")
        private String aiReason;
        /**
         * The key name "xyz" is kept verbatim in both the annotation and the accessors; a missing
         * key leaves the field null.
         */
        @SerializedName("xyz")
        private String xyz;
        @SerializedName("bgColor")
        private String bgColor;
        @SerializedName("hidden")
        private int hidden;
        @SerializedName("picture")
        private String picture;

        /**
         * Declared apart from the block above but bound the same way; where a field is declared
         * has no effect on which key fills it.
         */
        @SerializedName("itemName")
        private String itemName;
        @SerializedName("aiVideoUrl")
        private String aiVideoUrl;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getAiVideoUrl() {
            return aiVideoUrl;
        }

        public void setAiVideoUrl(String aiVideoUrl) {
            this.aiVideoUrl = aiVideoUrl;
        }
        /**
         * Bound to the key spelled exactly as in the annotation, so the JSON must use that
         * spelling for the field to be set.
         */
        @SerializedName("psychomotorShill")
        private String psychomotorShill;

        public String getXyz() {
            return xyz;
        }

        public void setXyz(String xyz) {
            this.xyz = xyz;
        }

        public String getPsychomotorShill() {
            return psychomotorShill;
        }

        public void setPsychomotorShill(String psychomotorShill) {
            this.psychomotorShill = psychomotorShill;
        }
        /**
         * These times are held as int, unlike the String time field above, so each must fit in 32
         * bits; their unit is not fixed by this class.
         */
        @SerializedName("aiCreateTime")
        private int aiCreateTime;
        @SerializedName("aiAuditTime")
        private int aiAuditTime;
        @SerializedName("aiTeacherId")
        private int aiTeacherId;
        @SerializedName("aiType")
        private int aiType;
        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getHidden() {
            return hidden;
        }

        public void setHidden(int hidden) {
            this.hidden = hidden;
        }

        public String getAiReason() {
            return aiReason;
        }

        public void setAiReason(String aiReason) {
            this.aiReason = aiReason;
        }

        public int getAiStatus() {
            return aiStatus;
        }

        public void setAiStatus(int aiStatus) {
            this.aiStatus = aiStatus;
        }
        /**
         * The setters and getters from here on are plain field access with no checks, so a
         * DataEntity built by hand can hold any value, including null strings.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setIcon1(String icon1) {
            this.icon1 = icon1;
        }

        public void setIcon2(String icon2) {
            this.icon2 = icon2;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setVideoImage(String videoImage) {
            this.videoImage = videoImage;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setTrainingEffect(String trainingEffect) {
            this.trainingEffect = trainingEffect;
        }

        public void setSportsType(int sportsType) {
            this.sportsType = sportsType;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setAiCreateTime(int aiCreateTime) {
            this.aiCreateTime = aiCreateTime;
        }

        public void setAiAuditTime(int aiAuditTime) {
            this.aiAuditTime = aiAuditTime;
        }

        public void setAiTeacherId(int aiTeacherId) {
            this.aiTeacherId = aiTeacherId;
        }

        public void setAiType(int aiType) {
            this.aiType = aiType;
        }

        public int getId() {
            return id;
        }

        public String getIcon1() {
            return icon1;
        }

        public String getIcon2() {
            return icon2;
        }

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }

        public String getTime() {
            return time;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getTrainingEffect() {
            return trainingEffect;
        }

        public int getSportsType() {
            return sportsType;
        }

        public String getBgColor() {
            return bgColor;
        }

        public int getAiCreateTime() {
            return aiCreateTime;
        }

        public int getAiAuditTime() {
            return aiAuditTime;
        }

        public int getAiTeacherId() {
            return aiTeacherId;
        }

        public int getAiType() {
            return aiType;
        }
    }
}
