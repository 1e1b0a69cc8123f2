/*
 * Opens the app's private preferences file named by MN_SHARED_PREFERENCE_KEY and also keeps the
 * result in a static field.
 */
package com.galnotor.mynamelivewallpaper.wallpaper_data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Implementing MNConstants lets the service refer to the default colors as
 * MNPreferenceUtil.bgColorSet.
 */
public class MNPreferenceUtil implements MNConstants{
    public static SharedPreferences mnSharedPreference;
    int color1 = Color.rgb(2, 154, 229);

    public static SharedPreferences getMnSharedPreference(Context context) {
        mnSharedPreference = context.getSharedPreferences(MN_SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
        return mnSharedPreference;
    }

}
