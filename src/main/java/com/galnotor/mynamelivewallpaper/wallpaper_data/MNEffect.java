/*
 * One animation step that moves, turns or scales an element each frame.
 */
package com.galnotor.mynamelivewallpaper.wallpaper_data;

public interface MNEffect {
    int bufferSize = 50;

    void applyEffect(MNElement mnElement);
}
