/*
 * Keeps the login JSON, the API token and per-video playback positions in one private preferences
 * file. Every write uses apply, so a value is readable at once and reaches disk in the background.
 * CommonParameterInterceptor reads the token from here on each request.
 */
package com.minovia.app.data.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.minovia.app.data.account.entity.LoginResponse;

/**
 * Login data and playback positions kept in one SharedPreferences file. Written in Java so Kotlin
 * callers can use both getUserInfo() and the userInfo property.
 */
public class SharedPrefs {
    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_API_TOKEN = "api_token";
    /**
     * The prefix is joined with the video id, so video 42 is stored under "video_position_42"; a
     * null id gives "video_position_null".
     */
    private static final String KEY_VIDEO_POSITION = "video_position_";

    private final SharedPreferences prefs;

    public SharedPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveUserInfo(String json) {
        prefs.edit().putString(KEY_USER_INFO, json).apply();
    }

    public boolean hasUserInfo() {
        // True for any stored value, including the text "null", for which getUserInfo still
        // returns null.
        return prefs.contains(KEY_USER_INFO);
    }

    /**
     * The stored login data, or null when none is stored or the stored text is "null".
     */
    public LoginResponse getUserInfo() {
        String json = prefs.getString(KEY_USER_INFO, null);
        if (json == null) {
            return null;
        }
        // A new Gson is made on each call; text that is not valid LoginResponse JSON throws
        // JsonSyntaxException.
        return new Gson().fromJson(json, LoginResponse.class);
    }

    public void saveApiToken(String token) {
        prefs.edit().putString(KEY_API_TOKEN, token).apply();
    }

    public String getApiToken() {
        return prefs.getString(KEY_API_TOKEN, null);
    }

    public void saveVideoPlayPosition(Integer videoId, long position) {
        prefs.edit().putLong(KEY_VIDEO_POSITION + videoId, position).apply();
    }

    /**
     * 0 when no position is stored for the video.
     */
    public long getVideoPlayPosition(Integer videoId) {
        return prefs.getLong(KEY_VIDEO_POSITION + videoId, 0L);
    }

    public void clear() {
        // This also removes the token, so later requests go out without the token header.
        prefs.edit().clear().apply();
    }
}
