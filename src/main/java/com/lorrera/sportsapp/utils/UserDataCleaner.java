package com.lorrera.sportsapp.utils;

import android.content.Context;

import com.lorrera.sportsapp.data.UserInfo;
import com.lorrera.sportsapp.utils.sp.SpUtils;

/**
 * Wipes what the device keeps about the signed-out user, so the next login starts clean.
 */
public class UserDataCleaner {

    /**
     * The in-memory profile of the current user.
     */
    public static void clearUserInfo(Context context) {
        UserInfo info = UserInfo.getInstance();
        info.setId(null);
        info.setName(null);
        info.setPhone(null);
        info.setGender(null);
        info.setImage(null);
        info.setArea(null);
        info.setCity(null);
        info.setProvince(null);
        info.setStudentNum(null);
        info.setGrade(null);
        info.setFaceName(null);
        info.setClassInfo(null, null);
        info.setSchoolInfo(null, null, null);
        info.setRegisterFlag(false);
        info.setToken(null);
    }

    /**
     * The phone number and time of the last SMS code request (LoginCheckPinActivity).
     */
    public static void clearLoginInfo(Context context) {
        SpUtils.remove(context, "phone");
        SpUtils.remove(context, "timeLogin");
    }

    /**
     * The token kept by the older login screen (PreferenceUtils file "sp_token").
     */
    public static void clearAccountInfo(Context context) {
        context.getSharedPreferences("sp_token", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Per-day state, such as the day the notice was last shown.
     */
    public static void clearSessionInfo(Context context) {
        SpUtils.remove(context, "Date");
    }
}
