/*
 * Stores the signed-in user's session values in one private SharedPreferences file named by LOGIN.
 * Each field has a getter that returns an empty string when nothing is stored and a setter that
 * writes through an editor with apply. clearLogin wipes that whole file, WeChat open id included.
 * A MessageModel is also held in a static field, but only in memory, so it is lost when the
 * process ends and is untouched by clearLogin.
 */
package com.wt.kuaipai.weight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.wt.kuaipai.model.MessageModel;

public class Share {
    /**
     * Process-wide static; addAddress overwrites it and getAddress returns null until addAddress
     * has been called.
     */
    private static MessageModel messageModel;
    /**
     * Names the preferences file that every persisted value in this class is read from and written
     * to.
     */
    private static String LOGIN = "login";

    private static String USER = "user";

    private static String TOKEN = "token";
    private static String UID = "uid";
    private static String MOBILE = "mobile";
    private static String ICON = "icon";
    private static String NAME = "name";
    private static String TYPE = "type";
    private static String STATUS = "status";

    // 获取登陆信息. sharedPreferences

    /**
     * token
     */
    public static String getToken(Context context) {
        // Android caches SharedPreferences per file name within a process, so opening the file on
        // each call reuses the same instance.
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        // Yields the empty string when no token is stored; passing null to setToken removes the
        // key, which also leads back to this default.
        String id = sharedPreferences.getString(TOKEN, "");
        return id;
    }

    public static void setToken(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TOKEN, str);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getToken sees the new value but no write failure is reported.
        editor.apply();
    }

    /**
     * userID
     */
    public static String getUid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        String id = sharedPreferences.getString(UID, "");
        return id;
    }

    public static void setUid(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(UID, str);
        editor.apply();
    }

    /**
     * 手机号
     */
    public static String getMobile(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        String mobile = sharedPreferences.getString(MOBILE, "");
        return mobile;
    }

    public static void setMobile(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MOBILE, str);
        editor.apply();
    }

    /**
     * 头像
     */
    public static String getIcon(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        String icon = sharedPreferences.getString(ICON, "");
        return icon;
    }

    public static void setIcon(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ICON, str);
        editor.apply();
    }

    /**
     * 姓名
     */
    public static String getName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        String name = sharedPreferences.getString(NAME, "");
        return name;
    }

    public static void setName(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(NAME, str);
        editor.apply();
    }

    /**
     * type
     */
    public static String getType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        String name = sharedPreferences.getString(TYPE, "");
        return name;
    }

    public static void setType(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TYPE, str);
        editor.apply();
    }

    /**
     * STATUS
     */
    public static String getStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        String status = sharedPreferences.getString(STATUS, "");
        return status;
    }

    public static void setStatus(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(STATUS, str);
        editor.apply();
    }


    /**
     * Returns the constant 2 for any context; WXEntryActivity.onResp reads 2 as the login case, so
     * its share branch (1) is never chosen.
     */
    public static int getIsLoginOrShare(Context context) {
        return 2;
    }

    public static void clearLogin(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clearing the whole file removes every key stored by this class, including wxOpenId, not
        // only the login fields.
        editor.clear();
        editor.apply();
    }

    public static void addAddress(MessageModel messageModel) {
        // Keeps the caller's object itself, so later changes made through that reference are
        // visible through getAddress.
        Share.messageModel = messageModel;
    }

    public static MessageModel getAddress() {
        return messageModel;
    }

    public static void saveOpenId(Context context, String openId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored under a literal key in the same LOGIN file, so clearLogin also erases it.
        editor.putString("wxOpenId", openId);
        editor.apply();
    }

    public static String getOpenId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN,
                Activity.MODE_PRIVATE);
        String openId = sharedPreferences.getString("wxOpenId", "");
        return openId;
    }
}
