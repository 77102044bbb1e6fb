/*
 * A process-wide SQLite helper with two tables. Each user row holds a whole UserData as JSON,
 * keyed by its UId text; kv rows hold string pairs. of() returns the shared instance bound to the
 * application context. Each read opens the readable database and each write the writable one.
 * saveUserData updates by UId and falls back to insertUserData when no row matched.
 */
package com.lorrera.sportsapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrera.sportsapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's store: the users logged in on this phone and a key/value table ("phone", "default_user",
 * "notify_date"). Each user row keeps the user as JSON under its UId.
 */
public class DbManager extends SQLiteOpenHelper {

    private static DbManager instance;
    private final Context context;

    private DbManager(Context context) {
        super(context, "sportsapp.db", null, 1);
        this.context = context;
    }

    /**
     * The store of the running application.
     */
    public static synchronized DbManager of(Context context) {
        // Only the application context is stored, not the caller's, so an activity passed in is
        // not retained. A different application context replaces the cached helper.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DbManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables exist from version 1, and onUpgrade is empty, so raising the version passed
        // to super changes no schema.
        db.execSQL("CREATE TABLE user (uid TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE kv (key TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<UserData> getAllUserData() {
        List<UserData> list = new ArrayList<>();
        // rowid order lists users in insertion order. Calling insertUserData directly on an
        // existing UId replaces the row with a new rowid, which moves that user to the end;
        // saveUserData's update keeps the position.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM user ORDER BY rowid", null)) {
            while (c.moveToNext()) {
                list.add(JsonUtils.fromJson2(c.getString(0), UserData.class));
            }
        }
        return list;
    }

    /**
     * Inserts the user, or replaces the stored one with the same UId.
     */
    public void saveUserData(UserData user) {
        ContentValues values = new ContentValues();
        values.put("json", JsonUtils.toJson2(user));
        SQLiteDatabase db = getWritableDatabase();
        // update returns the number of changed rows; 0 means no row has this UId, so the user is
        // inserted instead.
        if (db.update("user", values, "uid = ?", new String[]{String.valueOf(user.getUId())}) == 0) {
            insertUserData(user);
        }
    }

    public void insertUserData(UserData user) {
        ContentValues values = new ContentValues();
        values.put("uid", String.valueOf(user.getUId()));
        values.put("json", JsonUtils.toJson2(user));
        getWritableDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeAllUserData() {
        getWritableDatabase().delete("user", null, null);
    }

    public void removeUserDataByUid(String uId) {
        getWritableDatabase().delete("user", "uid = ?", new String[]{String.valueOf(uId)});
    }

    public String getKVInfo(String key) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT value FROM kv WHERE key = ?", new String[]{key})) {
            // A key with no row gives null.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void setKVInfo(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // Replace-on-conflict makes this an upsert: setting an existing key overwrites its value.
        getWritableDatabase().insertWithOnConflict("kv", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeKVInfo(String key) {
        getWritableDatabase().delete("kv", "key = ?", new String[]{key});
    }
}
