/*
 * Carries one team's summary: string identifiers, a name, an image, a purpose, three integer
 * counts and a level. Unlike the annotated classes in this package, no field carries a key
 * annotation. Every accessor is a plain read or write with no checks.
 */
package com.lorrera.sportsapp.data;

import java.io.Serializable;

public class TeamInfo implements Serializable {

    /**
     * Kept separate from id; both are plain strings and nothing here links one to the other.
     */
    private String sportsTeamCode;

    /**
     * The id is a String here, while other records in this package use int ids, so callers cannot
     * assume it parses as a number.
     */
    private String id;
    private String name;
    private String image;
    /**
     * These three counts are independent ints, default 0, and no relation between them is
     * enforced.
     */
    private int countStudent;
    private int countTask;
    private int wcTask;
    /**
     * The level is stored as received; its range is not checked here.
     */
    private int level;
    private String sportsPurpose;

    public String getSportsPurpose() {
        return sportsPurpose;
    }

    public void setSportsPurpose(String sportsPurpose) {
        this.sportsPurpose = sportsPurpose;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCountStudent() {
        return countStudent;
    }

    public void setCountStudent(int countStudent) {
        this.countStudent = countStudent;
    }

    public int getCountTask() {
        return countTask;
    }

    public void setCountTask(int countTask) {
        this.countTask = countTask;
    }

    public int getWcTask() {
        return wcTask;
    }

    public void setWcTask(int wcTask) {
        this.wcTask = wcTask;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSportsTeamCode() {
        return sportsTeamCode;
    }

    public void setSportsTeamCode(String sportsTeamCode) {
        this.sportsTeamCode = sportsTeamCode;
    }
}
