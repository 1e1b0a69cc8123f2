/*
 * Shared log tag, animation mode codes one to four, and per-step increments of one degree and 0.01
 * scale.
 */
package com.galnotor.mynamelivewallpaper;

public interface AppConstants {
    String TAG = "MyNameLiveWall";
    int CHANGE_IN_DEGREE = 1;
    int ANIMATION_ROTATION = 1;
    int ANIMATION_ZOOM = 2;
    int ANIMATION_TRANSLATE = 3;
    int ANIMATION_SHUFFLE = 4;
    float CHANGE_IN_SCALE = 0.01f;
}
