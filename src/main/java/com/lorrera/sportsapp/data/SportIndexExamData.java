/*
 * Holds the exam home reply in one data object with two lists: the exam items a student can take
 * and the score points for a chart. Items carry a name, media links, a method, a time, site
 * equipment and notes, and are Serializable so one can be handed on whole. Score points carry an
 * id, an item name, a colour and a float score.
 */
package com.lorrera.sportsapp.data;

import com.lorrera.sportsapp.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of Examination/home: the exam items and the student's latest exam scores.
 */
public class SportIndexExamData extends BaseModel {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Null until filled, as neither list has an initializer.
         */
        private List<ExaminationItemListDTO> examinationItemList;
        private List<ExamLineChatDTO> examinationSelectScoreDtoList;

        public List<ExaminationItemListDTO> getExaminationItemList() {
            return examinationItemList;
        }

        public List<ExamLineChatDTO> getExaminationSelectScoreDtoList() {
            return examinationSelectScoreDtoList;
        }

        /**
         * One exam item; passed as the "sportItem" extra.
         */
        public static class ExaminationItemListDTO implements Serializable {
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
            private int time;
            private String siteEquipment;
            private String mattersNeedingAttention;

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

            public int getTime() {
                return time;
            }

            public String getSiteEquipment() {
                return siteEquipment;
            }

            public String getMattersNeedingAttention() {
                return mattersNeedingAttention;
            }
        }

        /**
         * One score point of the chart; colour is "#RRGGBB".
         */
        public static class ExamLineChatDTO {
            private String id;
            private String examinationItemName;
            /**
             * Kept as raw text, so any parsing, and any failure on a malformed value, happens in
             * the caller.
             */
            private String colour;
            /**
             * Float, so a score like 87.5 keeps its fraction; it reads 0 when unset.
             */
            private float score;

            public String getId() {
                return id;
            }

            public String getExaminationItemName() {
                return examinationItemName;
            }

            public String getColour() {
                return colour;
            }

            public float getScore() {
                return score;
            }
        }
    }
}
