/*
 * Stores one string per key, each in its own private preference file named after the key; writes
 * use apply, which persists in the background while reads see the new value at once.
 */
package com.lorrera.sportsapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    public static void putPreference(Context context, String key, String value){
        SharedPreferences setPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setPreferences.edit();
        editor.putString(key,value);
        editor.apply();
    }

    public static String getPreference(Context context,String key,String defaultValue){
        SharedPreferences getPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return getPreferences.getString(key, defaultValue);
    }
}
