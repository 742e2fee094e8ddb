/*
 * Stores the logged-in state in its own preferences file as a boolean flag plus one user-data
 * string. Both are written together at login and removed together at logout. isUserLogin reads
 * only the flag, so the flag and the data string must stay in step; setUserPrefData and deleteUser
 * keep them in step by changing both keys in one commit. The private typed helpers fall back to
 * the caller's default, 0 or false when a key is missing.
 */
package com.ds.dsgame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserPrefsUtil {
    /**
     * Shared Preference File key
     */
    private static final String SHARED_PREF = "com.ds.dsgame_user_shared_pref";

    /**
     * Key of the boolean that is set true at login; when this key is absent, the user reads as
     * logged out.
     */
    private static final String IS_USER_LOGIN = "_is_user_login";
    private static final String USER_DATA = "_user_data";


    /*----------------------------- Private Methods For User Preference -----------------*/
    private static String getStringPreference(Context c, String key, String def) {
        // Stays empty only if no preferences object is returned; otherwise a missing key yields
        // def.
        String str = "";
        SharedPreferences pref = c.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        if (pref != null) {
            str = pref.getString(key, def);
        }
        return str;
    }


    private static void setStringPreference(Context c, String key, String value) {
        SharedPreferences pref = c.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        // TextUtils.isEmpty treats null as empty, so a null or empty key writes nothing. apply
        // saves in the background and gives no success result.
        if (pref != null && (!TextUtils.isEmpty(key))) {
            editor = pref.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    private static int getIntPreference(Context c, String key) {
        int i = 0;
        SharedPreferences pref = c.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        if (pref != null) {
            // A stored 0 and a missing key both read as 0; hasPreference tells them apart.
            i = pref.getInt(key, 0);
        }
        return i;
    }


    private static void setIntegerPreference(Context c, String key, int value) {
        SharedPreferences pref = c.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        if (pref != null && (!TextUtils.isEmpty(key))) {
            editor = pref.edit();

            editor.putInt(key, value);

            editor.apply();
        }
    }


    private static boolean getBooleanPreference(Context c, String key) {
        boolean b = false;
        SharedPreferences pref = c.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        if (pref != null) {
            b = pref.getBoolean(key, false);
        }
        return b;
    }


    private static void setBooleanPreference(Context c, String key, boolean value) {
        SharedPreferences pref = c.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        if (pref != null && (!TextUtils.isEmpty(key))) {
            editor = pref.edit();

            editor.putBoolean(key, value);

            editor.apply();
        }
    }


    private static boolean hasPreference(Context c, String key) {
        boolean b = false;
        SharedPreferences pref = c.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        if (pref != null && (!TextUtils.isEmpty(key))) {
            b = pref.contains(key);
        }
        return b;
    }


    /**
     * Uses commit, unlike the setters, so the return value reports whether the removal was written
     * to storage. An empty key returns false.
     */
    private static boolean deletePreference(Context c, String key) {
        boolean b = false;
        SharedPreferences pref = c.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        if (pref != null && (!TextUtils.isEmpty(key))) {
            editor = pref.edit();
            editor.remove(key);
            b = editor.commit();
        }
        return b;
    }


    /**
     * Stores the user data and marks the user as logged in
     *
     * @param context
     * @param userInfo
     * @return boolean
     */
    public static boolean setUserPrefData(Context context, final String userInfo) {
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_USER_LOGIN, true);
        editor.putString(USER_DATA, userInfo);
        // Both keys go into one commit, so readers never see the flag without the data. The return
        // is false if the write to storage failed.
        return editor.commit();
    }


    /**
     * When you need to remove user from App Level
     *
     * @param context
     * @return boolean
     */
    public static boolean deleteUser(Context context) {
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(IS_USER_LOGIN);
        editor.remove(USER_DATA);
        // Afterwards isUserLogin returns false and getUserMobileNumber returns an empty string,
        // because both fall back to those defaults for missing keys.
        return editor.commit();
    }


    /**
     * Get Current Login user mobile number
     *
     * @param context
     * @return userNumber
     */
    public static String getUserMobileNumber(Context context) {
        // Returns whatever string setUserPrefData stored as userInfo.
        return getStringPreference(context, USER_DATA, "");
    }


    // Here we check is user in login or not
    public static boolean isUserLogin(Context context) {
        // Only a stored true counts; a missing flag, or a preferences object that could not be
        // read, gives false.
        boolean retVal = false;
        if (getBooleanPreference(context, IS_USER_LOGIN)) {
            retVal = true;
        }
        return retVal;
    }

}
