/*
 * Shared constants for the wallpaper: the SharedPreferences file name and keys the settings are
 * saved under, default values, the default text color set, and the integer codes that choose an
 * animation or a background type. The service reads every setting through these keys, so renaming
 * a value leaves settings already saved on a device behind under the old key.
 */
package com.galnotor.mynamelivewallpaper.wallpaper_data;

import android.graphics.Color;

import java.util.HashSet;

public interface MNConstants {

    String MN_SHARED_PREFERENCE_KEY = "sharedPreferenceKey";

    String MN_KEY_ANIMATION_INT = "animation_key";
    String MN_KEY_NAME_COUNT_INT = "name_count";
    String MN_KEY_TEXT_SIZE_INT = "text_size";
    String MN_KEY_FONT_INDEX_INT = "font_name";
    String MN_KEY_BG_TYPE_INT = "bg_type";
    String MN_KEY_BG_COLOR_INT = "color_bg";
    String MN_KEY_BG_APP_IMAGE_INDEX = "given_image";
    String MN_KEY_BG_PATTERN_INDEX = "given_pattern";

    String MN_KEY_USER_GENERATED_TEXT_COLOR_SET = "user_color_bg";
    /**
     * The service reads this as a string set and parses every entry with Integer.parseInt, so each
     * entry must be a packed color int written in decimal.
     */
    String MN_KEY_TEXT_COLOR_SET = "text_color";

    String MN_KEY_TEXT_FIRST_STR = "text_first";
    String MN_KEY_TEXT_SECOND_STR = "text_second";


    String TAG = "MN_WALL";

    String DEFAULT_TEXT = "Sample Text";
    int DEFAULT_NAME_COUNT = 5;
    int DEFAULT_FONT_SIZE = 15;

    String GALLERY_IMAGE_NAME = "selected_image";

    HashSet<String> blankSet = new HashSet<>();

    /**
     * Colors are kept as decimal strings of packed ARGB ints so the set can serve as a
     * SharedPreferences string-set default; "-1" equals Color.WHITE (0xFFFFFFFF). Because this is
     * a HashSet, the order in which colors are handed out is unspecified.
     */
    HashSet<String> bgColorSet = new HashSet<String>() {
        {
            this.add("-1");//white
            this.add("" + Color.rgb(2, 154, 229));//jeans
            this.add("" + Color.rgb(0, 151, 136));//green
            this.add("" + Color.rgb(234, 30, 99));//mangenta
            this.add("" + Color.rgb(244, 80, 29));//orange
            this.add("" + Color.rgb(255, 80, 119));//pink
            this.add("" + Color.rgb(224, 64, 252));//violet
            this.add("" + Color.rgb(255, 235, 60));//yellow
            this.add("" + Color.rgb(245, 190, 37));
            this.add("" + Color.rgb(121, 85, 71));//red brown
            this.add("" + Color.rgb(91, 145, 33));//green
            this.add("" + Color.rgb(150, 111, 111));
        }
    };

    /**
     * Codes 1 to 3 choose one effect for every element; 0 lets each element pick one of those
     * three at random.
     */
    int ANIMATION_SHUFFLE = 0;
    int ANIMATION_SPIN = 1;
    int ANIMATION_MARQUEE = 2;
    int ANIMATION_ZOOM = 3;

    /**
     * The service falls back to BG_TYPE_APP_IMAGE when no background type is saved.
     */
    int BG_TYPE_GALLERY = 10;
    int BG_TYPE_APP_IMAGE = 11;
    int BG_TYPE_PATTERN = 12;
    int BG_TYPE_COLOR = 13;

}
