package com.lorrera.sportsapp.data;

import java.io.Serializable;
import java.util.List;

/**
 * Detailed profile from student/MyDetailedIntroduce. pathologyList is public: callers read and
 * replace it directly.
 */
public class UserIntroduce {

    private String image;
    private String name;
    private String nickName;
    /**
     * 0 male, 1 female.
     */
    private int gender;
    /**
     * "yyyy-MM-dd".
     */
    private String birthday;
    private String identityCard;
    private String passport;
    private String schoolName;
    private String className;
    private String mobileNumber;
    public List<MaLadies> pathologyList;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getPassport() {
        return passport;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public List<MaLadies> getPathologyList() {
        return pathologyList;
    }

    /**
     * One pathology of the student; id 9 is "other", with its text in other. Travels in
     * Serializable list extras.
     */
    public static class MaLadies implements Serializable {
        public int id;
        public String pathology;
        public String describes;
        public String other;
    }
}
