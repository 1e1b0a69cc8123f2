package com.galnotor.mynamelivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String settings of the older settings screen, SettingActivity, each stored under the text of a
 * string resource; a missing value reads as "".
 */
public class MySharedPreference {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getValue(Context context, int keyId) {
        return getPreferences(context).getString(context.getString(keyId), "");
    }

    public static void setValue(Context context, int keyId, String value) {
        getPreferences(context).edit().putString(context.getString(keyId), value).apply();
    }
}
