package com.lorrera.sportsapp.data;

import java.io.Serializable;

/**
 * Team member: name, avatar and level (1 marks the captain).
 */
public class TeamUserData implements Serializable {

    private String studentName;
    private String studentImage;
    private int level;

    public String getStudentName() {
        return studentName;
    }

    public String getStudentImage() {
        return studentImage;
    }

    public int getLevel() {
        return level;
    }
}
