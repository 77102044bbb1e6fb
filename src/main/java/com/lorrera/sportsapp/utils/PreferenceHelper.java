/*
 * Wraps one named, app-private SharedPreferences file with a single editor reused for every write.
 * put and get choose the typed accessor from the runtime class of the value or the default. Every
 * write is committed synchronously.
 */
package com.lorrera.sportsapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private SharedPreferences sp;

    private SharedPreferences.Editor editor;

    public PreferenceHelper(Context context, String name) {
        sp = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public void put(String key, Object object) {
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double, is stored as its toString text. A null object also
            // reaches this line and throws NullPointerException.
            editor.putString(key, object.toString());
        }

        editor.commit();
    }

    public Object get(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or one of another type, reads the key as a string with a null default.
        // Reading a key stored under a different type throws ClassCastException.
        return sp.getString(key, null);
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }

    public Boolean containsKey(String key) {
        return sp.contains(key);
    }

}
