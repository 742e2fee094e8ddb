/*
 * Values live in a preferences file kept apart from the one UserPrefsUtil uses. Both setters write
 * through commit, which blocks the calling thread until the file is written. Each call looks the
 * file up again by name.
 */
package com.ds.dsgame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the temporary login username and the FCM token in one private preferences file.
 * Getters return an empty string when a value is unset.
 */
public class SharedPref {
    private static final String SHARED_PREF = "com.ds.dsgame_bet_game_ds_shared_pref";
    private static final String USERNAME_TEMP = "login_temp_u_name";
    private static final String FCM_KEY = "fcm_key";

    public static void setUsernameTemp(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit();
        editor.putString(USERNAME_TEMP, data);
        editor.commit();
    }

    public static String getUsernameTemp(Context context) {
        return context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(USERNAME_TEMP, "");
    }

    /**
     * MyFirebaseInstanceIDService calls this on every new token, so the stored value is the latest
     * token received.
     */
    public static void setFcmKey(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).edit();
        editor.putString(FCM_KEY, data);
        editor.commit();
    }

    public static String getFcmKey(Context context) {
        return context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getString(FCM_KEY, "");
    }
}
