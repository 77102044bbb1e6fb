/*
 * Holds one user's profile, class, school, location, registration flag and token in a single
 * process-wide instance created when the class loads. Callers reach that instance through
 * getInstance and use setters that replace fields without checks. Nothing here saves the values,
 * so they last only as long as the process.
 */
package com.lorrera.sportsapp.data;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Created eagerly when the class loads. The implicit public constructor still allows new
     * UserInfo(), which would produce a separate copy that getInstance never returns.
     */
    private static UserInfo mInstance = new UserInfo();

    private String mId;
    private String mName;
    private String mPhone;

    private String mStudentNum;
    private String mClassId;
    private String mClassName;
    private String mGrade;

    private String mSchoolId;
    private String mSchoolType;
    private String mSchoolName;

    private String mGender;
    private String mArea;
    private String mCity;
    private String mProvince;
    private String mFaceName;
    private String mImage;

    /**
     * Package-private, unlike the other fields, so code in the same package can change it without
     * going through setRegisterFlag.
     */
    boolean alreadyRegister;
    private String mToken;

    public static UserInfo getInstance() {
        return mInstance;
    }

    public void setFaceName(String param) {
        mFaceName = param;
    }

    public String getFaceName() {
        return mFaceName;
    }

    public void setId(String param) {
        mId = param;
    }

    public String getId() {
        return mId;
    }

    public void setPhone(String param) {
        mPhone = param;
    }

    /**
     * Returns the value stored by setPhone; the getter name differs from the setter's.
     */
    public String getMobileNumber() {
        return mPhone;
    }

    public void setName(String param) {
        mName = param;
    }

    public String getName() {
        return mName;
    }

    /**
     * The class id and name can only be set together, so changing one means passing the current
     * value of the other.
     */
    public void setClassInfo(String id, String name) {
        mClassId = id;
        mClassName = name;
    }


    public void setStudentNum(String param) {
        mStudentNum = param;
    }

    public String getStudentNum() {
        return mStudentNum;
    }

    public String getClassId() {
        return mClassId;
    }

    public String getClassName() {
        return mClassName;
    }

    public void setGender(String param) {
        mGender = param;
    }

    public String getGender() {
        return mGender;
    }

    public void setImage(String param) {
        mImage = param;
    }

    public String getImage() {
        return mImage;
    }

    public void setRegisterFlag(boolean flag) {
        alreadyRegister = flag;
    }

    public boolean isAlreadyRegister() {
        return alreadyRegister;
    }

    public void setArea(String param) {
        mArea = param;
    }

    public String getArea() {
        return mArea;
    }

    public void setCity(String param) {
        mCity = param;
    }

    public String getCity() {
        return mCity;
    }

    public void setProvince(String param) {
        mProvince = param;
    }

    public String getProvince() {
        return mProvince;
    }

    /**
     * The school id, type and name are likewise set only as a group of three.
     */
    public void setSchoolInfo(String id, String type, String name) {
        mSchoolId = id;
        mSchoolType = type;
        mSchoolName = name;
    }

    public String getSchoolName() {
        return mSchoolName;
    }

    public String getSchoolId() {
        return mSchoolId;
    }

    public String getSchoolType() {
        return mSchoolType;
    }

    public void setGrade(String param) {
        mGrade = param;
    }

    public String getGrade() {
        return mGrade;
    }

    /**
     * Stored as given; passing null clears the token.
     */
    public void setToken(String param) {
        mToken = param;
    }

    public String getToken() {
        return mToken;
    }

}
