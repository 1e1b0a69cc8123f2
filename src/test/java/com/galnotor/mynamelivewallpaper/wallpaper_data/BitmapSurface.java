package com.galnotor.mynamelivewallpaper.wallpaper_data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test-only: Robolectric's plain surface shadow, which a wallpaper test picks with
 * {@code @Config(shadows = BitmapSurface.class)} so that the engine's surface hands out a canvas
 * on a bitmap that the test reads back (the native one has no buffer to read).
 */
@Implements(Surface.class)
public class BitmapSurface extends ShadowSurface {

    /**
     * Lets the engine draw, as Android does once its surface is ready, onto the returned bitmap.
     */
    public static Bitmap drawOn(WallpaperService.Engine engine, int width, int height) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        ReflectionHelpers.setField(ShadowSurface.class, Shadow.extract(engine.getSurfaceHolder().getSurface()),
                "canvas", new Canvas(frame));
        return frame;
    }

    /**
     * How many pixels of a frame are exactly the given colour.
     */
    public static int count(Bitmap frame, int color) {
        int count = 0;
        for (int x = 0; x < frame.getWidth(); x++) {
            for (int y = 0; y < frame.getHeight(); y++) {
                if (frame.getPixel(x, y) == color) {
                    count++;
                }
            }
        }
        return count;
    }
}
