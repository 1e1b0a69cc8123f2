/*
 * Robolectric tests that start the live wallpaper service the way Android does, take its engine
 * and read back the pixels it draws onto a square bitmap. Each test first commits settings to the
 * wallpaper's shared preferences and then calls start(), which reads them and replaces the
 * service, engine and frame held in the fields. Private scene state is read by field name through
 * reflection. nextFrame() advances the main looper so that animated frames get drawn.
 */
package com.galnotor.mynamelivewallpaper.wallpaper_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;

import com.galnotor.mynamelivewallpaper.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The live wallpaper, started as Android starts it, drawing onto a bitmap through its own engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class)
public class MNWallpaperServiceTest {

    /**
     * Side of the square frame in pixels, so the centre pixel that backgroundOf reads is (150,
     * 150).
     */
    private static final int SIZE = 300;

    /**
     * The service, engine and frame are replaced on every start(), so a test that starts twice
     * reads the newest scene.
     */
    private MNWallpaperService service;
    private MNWallpaperService.MyEngine engine;
    private Bitmap frame;

    /**
     * Callers must commit the returned editor before start() for the service to see the values.
     */
    private static SharedPreferences.Editor settings() {
        return MNPreferenceUtil.getMnSharedPreference(RuntimeEnvironment.getApplication()).edit();
    }

    /**
     * Creates the service on a device whose wallpaper is SIZE square, then its engine, and shows
     * it: the first frame is drawn.
     */
    private void start() {
        service = Robolectric.setupService(MNWallpaperService.class);
        // These sizes are static, so they are set after the service exists and before the engine
        // is made from it.
        MNWallpaperService.mWallpaperWidth = SIZE;
        MNWallpaperService.mWallpaperHeight = SIZE;
        engine = (MNWallpaperService.MyEngine) service.onCreateEngine();
        // The frame is bound before the engine is shown, so the first frame lands on this bitmap.
        frame = BitmapSurface.drawOn(engine, SIZE, SIZE);
        engine.onVisibilityChanged(true);
    }

    /**
     * Takes a private list field of the service by its name, such as mnElementsTextOne.
     */
    private List<MNElement> elements(String list) {
        return ReflectionHelpers.getField(service, list);
    }

    /**
     * Lets the engine's next frame come; each frame draws the elements where the frame before
     * moved them.
     */
    private static void nextFrame() {
        // Runs every main-looper task that falls due within the next 10 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private int backgroundOf(int type) {
        // Both names are emptied so that the centre pixel shows only the background.
        settings().putString("text_first", "").putString("text_second", "").putInt("bg_type", type).commit();
        start();
        return frame.getPixel(SIZE / 2, SIZE / 2);
    }

    @Test
    public void theBackgroundFollowsItsType() throws Exception {
        settings().putInt("given_image", 1).putInt("given_pattern", 2).putInt("color_bg", Color.MAGENTA).commit();
        // The top-left pixel of the app's image 1; the next assertion also requires every one of
        // the 300 * 300 = 90000 frame pixels to have that colour.
        int appImage = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), Utils.BG_IMAGES[1]).getPixel(0, 0);
        assertEquals(appImage, backgroundOf(MNConstants.BG_TYPE_APP_IMAGE));
        assertEquals(SIZE * SIZE, BitmapSurface.count(frame, appImage));

        Bitmap tile = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), Utils.BG_PATTERNS[2]);
        // The return value is ignored because this case checks pixels at tile offsets instead of
        // the centre.
        backgroundOf(MNConstants.BG_TYPE_PATTERN);
        int centre = tile.getWidth() / 2;
        // The pattern repeats at its own size from the origin, so frame pixel (w, h) starts the
        // second tile diagonally.
        assertEquals(tile.getPixel(0, 0), frame.getPixel(tile.getWidth(), tile.getHeight()));
        assertEquals(tile.getPixel(centre, centre), frame.getPixel(tile.getWidth() + centre, tile.getHeight() + centre));
        // Makes sure the two checks above could fail, since a tile of one colour would pass them
        // trivially.
        assertNotEquals(tile.getPixel(0, 0), tile.getPixel(centre, centre));

        assertEquals(Color.MAGENTA, backgroundOf(MNConstants.BG_TYPE_COLOR));
        // No picked image has been saved yet, so the gallery type shows the background colour.
        assertEquals(Color.MAGENTA, backgroundOf(MNConstants.BG_TYPE_GALLERY));

        Bitmap picked = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.CYAN);
        // Saves the picked image under files/selected_image, which is where the gallery background
        // is then read from.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "selected_image"))) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(Color.CYAN, backgroundOf(MNConstants.BG_TYPE_GALLERY));
    }

    @Test
    public void namesAreDrawnInTheirFontSizeCountAndColours() {
        // Three copies of a single name, an empty second name and a black background, so that red
        // and green pixels can only come from the name.
        settings().putString("text_first", "Ann").putString("text_second", "").putInt("name_count", 3)
                .putInt("text_size", 20).putInt("font_name", 2).putInt("bg_type", MNConstants.BG_TYPE_COLOR)
                .putInt("color_bg", Color.BLACK).putInt("animation_key", MNConstants.ANIMATION_MARQUEE)
                .putStringSet("text_color", new HashSet<>(Arrays.asList("" + Color.RED, "" + Color.GREEN))).commit();
        start();

        assertEquals(3, elements("mnElementsTextOne").size());
        assertTrue(elements("mnElementsTextTwo").isEmpty());
        Paint paint = new Paint();
        paint.setTextSize(20);
        // Font index 2 is expected to draw with this asset, so its measured width is the
        // reference.
        paint.setTypeface(Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(), "DejaVuSansMono.ttf"));
        Bitmap name = ReflectionHelpers.getField(service, "bitmapNameFirst");
        assertEquals(20, name.getHeight());
        // The name bitmap is as tall as the text size and as wide as the measured text, give or
        // take one pixel.
        assertEquals((int) paint.measureText("Ann"), name.getWidth(), 1);
        nextFrame();
        assertTrue(BitmapSurface.count(frame, Color.RED) > 0);
        assertTrue(BitmapSurface.count(frame, Color.GREEN) > 0);
    }

    @Test
    public void aFreshInstallDrawsTheDefaultCountAndSizeThatTheSettingsShow() {
        start();

        assertEquals(MNConstants.DEFAULT_NAME_COUNT, elements("mnElementsTextOne").size());
        assertEquals(MNConstants.DEFAULT_NAME_COUNT, elements("mnElementsTextTwo").size());
        assertEquals(MNConstants.DEFAULT_FONT_SIZE, ((Bitmap) ReflectionHelpers.getField(service, "bitmapNameSecond")).getHeight());
    }

    @Test
    public void theAnimationKeyGivesEveryElementItsEffectAndShuffleMixesThem() {
        // Key 0 is the shuffle case, so index 0 has no single effect class; keys 1 to 3 index
        // their effect.
        Class<?>[] effects = {null, MNSpinEffect.class, MNMarqueeEffect.class, MNZoomInOutEffect.class};
        for (int key = 1; key <= 3; key++) {
            settings().putInt("animation_key", key).commit();
            start();
            for (MNElement element : elements("mnElementsTextOne")) {
                assertEquals(effects[key], element.mnEffect.getClass());
            }
        }

        // Twenty elements in all make it very unlikely that a random mix comes out with only one
        // effect class.
        settings().putInt("animation_key", 0).putInt("name_count", 10).commit();
        start();
        Set<Class<?>> mixed = new HashSet<>();
        List<MNElement> all = new ArrayList<>(elements("mnElementsTextOne"));
        all.addAll(elements("mnElementsTextTwo"));
        for (MNElement element : all) {
            mixed.add(element.mnEffect.getClass());
        }
        assertTrue(mixed.size() > 1);
    }

    @Test
    public void framesMoveTheNamesWhileVisibleAndStopWhenHidden() {
        settings().putInt("animation_key", MNConstants.ANIMATION_MARQUEE).commit();
        start();
        // Copies are needed because the engine draws each new frame over the same bitmap.
        Bitmap first = frame.copy(Bitmap.Config.ARGB_8888, false);
        nextFrame();
        Bitmap second = frame.copy(Bitmap.Config.ARGB_8888, false);
        assertFalse(first.sameAs(second));

        // Once hidden, the next frame must leave the bitmap exactly as it was.
        engine.onVisibilityChanged(false);
        nextFrame();
        assertTrue(second.sameAs(frame));
    }

    @Test
    public void aSettingChangeRebuildsTheScene() {
        settings().putInt("bg_type", MNConstants.BG_TYPE_COLOR).putInt("color_bg", Color.BLUE).commit();
        start();
        assertEquals(MNConstants.DEFAULT_NAME_COUNT, elements("mnElementsTextOne").size());

        // Two separate commits; a single frame afterwards must reflect both of them, with the
        // first list empty and (0, 0) yellow.
        settings().putString("text_first", "").commit();
        settings().putInt("color_bg", Color.YELLOW).commit();
        nextFrame();

        assertTrue(elements("mnElementsTextOne").isEmpty());
        assertEquals(MNConstants.DEFAULT_NAME_COUNT, elements("mnElementsTextTwo").size());
        assertEquals(Color.YELLOW, frame.getPixel(0, 0));
    }
}
