/*
 * Holds one grade string together with a selection flag and a free-form tag string, all set and
 * read through plain accessors that perform no checks.
 */
package com.lorrera.sportsapp.data;

import java.io.Serializable;

public class GradesInfo implements Serializable {
    String grades;
    boolean isCheck;
    String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGrades() {
        return grades;
    }

    public void setGrades(String grades) {
        this.grades = grades;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
