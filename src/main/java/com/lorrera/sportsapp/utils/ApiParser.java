/*
 * Turns server JSON into the app's UserData, SchoolInfo and ClassInfo objects, and holds a shared
 * thread pool for background work. parseUser and parseClassList take an already-parsed response
 * object and read its data member only when its code member is 200. parseSchool and parseClass
 * take a raw JSON string and read fields from its top level. Absent fields take the opt* defaults,
 * an empty string or 0, so callers cannot tell a missing value from a real empty or zero one. Each
 * parser can return null, so callers must check for it.
 */
package com.lorrera.sportsapp.utils;

import com.lorrera.sportsapp.data.SchoolInfo;
import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.fragments.ClassInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiParser {

    /**
     * Created by the first executeAsync call and reused for every later task.
     */
    private static ExecutorService executor;

    public static void executeAsync(Runnable task) {
        if (executor == null) {
            // Four core threads and a maximum of ten. With an unbounded LinkedBlockingQueue, extra
            // tasks wait in the queue instead of starting threads beyond the four core ones.
            executor = new ThreadPoolExecutor(4, 10, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.AbortPolicy());
        }
        // A null task is ignored. Any exception thrown by execute, including a rejection, is
        // printed and swallowed, so the caller never sees it.
        if (task != null) {
            try {
                executor.execute(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Expects an envelope such as {"code":200,"data":{...}}. It returns null when the object is
     * null, when code is not 200, or when data is null, missing or not an object.
     */
    public static UserData parseUser(JSONObject rootObj) {
        UserData user = null;
        if (rootObj == null) {
            return user;
        }
        int resultCode = rootObj.optInt("code");
        if (!rootObj.isNull("data") && 200 == resultCode) {
            JSONObject obj = rootObj.optJSONObject("data");
            if (obj != null) {
                user = new UserData();
                user.setUId(obj.optString("id"));
                // The numeric id comes from the phone string, for example "12345" becomes 12345L.
                // A missing or non-numeric phone makes Long.parseLong throw NumberFormatException
                // out of this method instead of returning null.
                user.setId(Long.parseLong(obj.optString("phone")));
                user.setName(obj.optString("name"));
                user.setPhone(obj.optString("phone"));
                user.setPwd(obj.optString("pwd"));
                user.setGender(obj.optString("gender"));
                user.setClassId(obj.optInt("classId"));
                // isNull is true for both absent keys and JSON null. So image, faceImg and token
                // stay Java null instead of taking the text optString would return.
                user.setImage(obj.isNull("image") ? null : obj.optString("image"));
                user.setGrade(obj.optInt("grade"));
                user.setFace(obj.optString("face"));
                user.setFaceImg(obj.isNull("faceImg") ? null : obj.optString("faceImg"));
                user.setToken(!obj.isNull("token") ? obj.optString("token") : null);
                user.setLastLoginTime(obj.optString("lastLoginTime"));
                user.setGole(obj.optString("gole"));
                user.setExperienceValue(obj.optString("experienceValue"));
                user.setLevel(obj.optString("level"));
                user.setGold(obj.optInt("gold"));
                user.setType(obj.optString("type"));
                user.setSchoolId(obj.optInt("schoolId"));
                user.setSchoolName(obj.optString("schoolName"));
                user.setArea(obj.optString("area"));
                user.setCity(obj.optString("city"));
                user.setProvince(obj.optString("province"));
                user.setClassName(obj.optString("className"));
                user.setTeacherId(obj.optInt("teacherId"));
                return user;
            }
        }
        return null;
    }


    /**
     * Reads a bare school object with no code/data envelope. Malformed or null text causes an
     * exception, which is printed, and null is returned.
     */
    public static SchoolInfo parseSchool(String rootObj) {
        SchoolInfo schoolInfo;
        try {
            JSONObject obj = new JSONObject(rootObj);

            schoolInfo = new SchoolInfo();
            schoolInfo.id = obj.optString("id");
            schoolInfo.schoolName = obj.optString("schoolName");
            schoolInfo.schoolCode = obj.optString("schoolCode");
            schoolInfo.areaId = obj.optString("areaId");
            schoolInfo.area = obj.optString("area");
            schoolInfo.cityId = obj.optString("cityId");
            schoolInfo.city = obj.optString("city");
            schoolInfo.provinceId = obj.optString("provinceId");
            schoolInfo.province = obj.optString("province");
            schoolInfo.type = obj.optString("type");
            return schoolInfo;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same pattern as parseSchool. id and grade are read as ints and the other fields as strings,
     * matching the ClassInfo field types used here.
     */
    public static ClassInfo parseClass(String rootObj) {
        ClassInfo classInfo;
        try {
            JSONObject obj = new JSONObject(rootObj);

            classInfo = new ClassInfo();
            classInfo.id = obj.optInt("id");
            classInfo.className = obj.optString("className");
            classInfo.schoolId = obj.optString("schoolId");
            classInfo.teacherId = obj.optString("teacherId");
            classInfo.grade = obj.optInt("grade");
            classInfo.stuNum = obj.optString("stuNum");
            return classInfo;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when code is not 200 or data is missing. It also returns null when data is an
     * empty array or not an array, because the list is only created for one or more elements.
     * Entries that are not objects are skipped, so the list can be shorter than the array.
     */
    public static List<ClassInfo> parseClassList(JSONObject rootObj) {
        List<ClassInfo> classList = null;
        if (rootObj == null) {
            return classList;
        }
        int resultCode = rootObj.optInt("code");
        if (!rootObj.isNull("data") && 200 == resultCode) {
            JSONArray arr = rootObj.optJSONArray("data");
            if (arr != null && arr.length() >= 1) {
                classList = new ArrayList();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.optJSONObject(i);
                    if (obj != null) {
                        ClassInfo classInfo = new ClassInfo();
                        classInfo.id = obj.optInt("id");
                        classInfo.className = obj.optString("className");
                        classInfo.grade = obj.optInt("grade");
                        classInfo.schoolId = obj.optString("schoolId");
                        classInfo.teacherId = obj.optString("teacherId");
                        classInfo.stuNum = obj.optString("stuNum");
                        classList.add(classInfo);
                    }
                }
            }
            return classList;
        }
        return null;
    }


}
