/*
 * A teacher record with read-only getters, so its values arrive only by deserialization. It and
 * its nested class entries are Serializable, so a whole teacher can travel in Serializable extras.
 */
package com.lorrera.sportsapp.data;

import java.io.Serializable;
import java.util.List;

/**
 * Teacher bound to a phone: name, avatar, school and the classes the teacher leads.
 */
public class Teacher implements Serializable {

    private String id;
    private String teacherName;
    private String image;
    private String schoolName;
    /**
     * Nothing here initializes classList, so it stays null until filled in, and getClassList
     * returns it as is.
     */
    private List<ClassListBean> classList;

    public String getId() {
        return id;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getImage() {
        return image;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public static class ClassListBean implements Serializable {
        private String className;

        public String getClassName() {
            return className;
        }
    }
}
