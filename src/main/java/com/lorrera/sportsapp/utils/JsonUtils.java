package com.lorrera.sportsapp.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson helpers for the server's replies and the cached or bundled JSON files.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    /**
     * Null for null, empty or malformed text: every reply of the server passes through here.
     */
    public static <T> T fromJson2(String json, Class<T> cls) {
        try {
            return json == null ? null : gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJson2(json, cls);
    }

    public static <T> T parseJson(String json, Class<T> cls) {
        return fromJson2(json, cls);
    }

    public static <T> List<T> fromJsonArray(String json, Class<T[]> cls) {
        T[] array = fromJson2(json, cls);
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    public static String toJson2(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * The text of a file, or null when it cannot be read.
     */
    public static String readFileText(Context context, String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readAssetText(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
