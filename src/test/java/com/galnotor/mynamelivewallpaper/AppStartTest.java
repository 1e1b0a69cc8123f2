/*
 * Starts the app both ways it can be started: the launcher activity, laid out on a fixed-size
 * screen, and the wallpaper service, whose engine draws through the BitmapSurface shadow onto a
 * bitmap that the test reads pixel by pixel.
 */
package com.galnotor.mynamelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import com.galnotor.mynamelivewallpaper.wallpaper_data.BitmapSurface;
import com.galnotor.mynamelivewallpaper.wallpaper_data.MNPreferenceUtil;
import com.galnotor.mynamelivewallpaper.wallpaper_data.MNWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The app's two starts: the launcher activity and the live wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void homeScreenOpensWithItsFourButtons() {
        SetWallpaperActivity activity = Robolectric.setupActivity(SetWallpaperActivity.class);
        for (int id : new int[]{R.id.imageButtonSetName, R.id.imageButtonSetting,
                R.id.imageButtonGoToLiveWallpaper, R.id.imageButtonMoreApps}) {
            View button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            // A positive height shows each button was measured and laid out, not only inflated.
            assertTrue(button.getHeight() > 0);
        }
    }

    @Test
    @Config(shadows = BitmapSurface.class)
    public void wallpaperEngineDrawsTheSavedSettings() {
        // bg_type 13 is what the settings screen saves for a plain colour, and text colours are
        // stored as a set of colour ints written as decimal strings; commit writes them before the
        // service starts.
        MNPreferenceUtil.getMnSharedPreference(RuntimeEnvironment.getApplication()).edit()
                .putInt("bg_type", 13)
                .putInt("color_bg", Color.BLUE)
                .putStringSet("text_color", Collections.singleton("" + Color.RED))
                .commit();
        MNWallpaperService service = Robolectric.setupService(MNWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // drawOn has to run before the visibility change, since it allows drawing and gives the
        // surface its bitmap canvas.
        Bitmap frame = BitmapSurface.drawOn(engine, 300, 300);

        engine.onVisibilityChanged(true);

        // A blue corner shows the background; any red pixel shows the name text.
        assertEquals(Color.BLUE, frame.getPixel(0, 0));
        assertTrue(BitmapSurface.count(frame, Color.RED) > 0);
    }
}
