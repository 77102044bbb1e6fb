/*
 * A plain Serializable bean of a user's account, school and game values. DbManager stores it whole
 * as JSON, and Gson fills the fields by name, so renaming a field changes its JSON key. Some
 * fields, such as pwd, face and lastLoginTime, have only setters here: other code can set them but
 * cannot read them through this class. isValide gates server use on uId and token both being
 * non-empty.
 */
package com.lorrera.sportsapp.db;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A user stored on the device (see DbManager), also read by Gson from the server's user lists. Field names are the
 * server's JSON keys.
 */
public class UserData implements Serializable {

    /**
     * uId is text and is the primary key of DbManager's user table. A null uId is written there as
     * the string "null", because DbManager passes it through String.valueOf.
     */
    private String uId;
    /**
     * id is a boxed Long, so it stays null when absent, unlike the int fields.
     */
    private Long id;
    private String name;
    private String phone;
    private String pwd;
    /**
     * gender is text here, while UserIntroduce keeps gender as an int (0 male, 1 female).
     */
    private String gender;
    /**
     * classId, grade, gold, schoolId and teacherId are ints. A missing value reads back as 0,
     * which cannot be told apart from a real 0.
     */
    private int classId;
    private String image;
    private int grade;
    private String face;
    private String faceImg;
    private String token;
    private String lastLoginTime;
    private String gole;
    private String experienceValue;
    private String level;
    private int gold;
    private String type;
    private int schoolId;
    private String schoolName;
    private String area;
    private String city;
    private String province;
    private String className;
    private int teacherId;

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setGole(String gole) {
        this.gole = gole;
    }

    public void setExperienceValue(String experienceValue) {
        this.experienceValue = experienceValue;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * The phone this user logs in with: the value stored by setPhone.
     */
    public String getMobileNumber() {
        return phone;
    }

    /**
     * A user can call the server only with both its id and a token.
     */
    public boolean isValide() {
        // TextUtils.isEmpty treats null and "" alike, so a user with either a missing id or a
        // missing token is invalid. A whitespace-only value still counts as present.
        return !TextUtils.isEmpty(uId) && !TextUtils.isEmpty(token);
    }
}
