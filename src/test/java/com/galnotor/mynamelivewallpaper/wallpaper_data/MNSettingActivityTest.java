/*
 * Drives the wallpaper settings screen, MNSettingActivity, by clicks, raw touch events and spinner
 * selections, and checks both which choice the screen marks and what it writes to the preferences
 * that MNPreferenceUtil opens. A radio counts as marked when its drawable shares its constant
 * state with radio_button_sellected. Several tests launch the screen again into the same field to
 * prove it reads back what it saved, and the gallery test also starts MNWallpaperService and reads
 * its background by reflection. The text colour tests reach the colour picker dialog through touch
 * positions worked out from the strip's and the wheel's sizes.
 */
package com.galnotor.mynamelivewallpaper.wallpaper_data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnotor.mynamelivewallpaper.ColorDataClass;
import com.galnotor.mynamelivewallpaper.CustomTextColor;
import com.galnotor.mynamelivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * The wallpaper settings screen, read back from the preferences that the wallpaper reads.
 */
@RunWith(RobolectricTestRunner.class)
public class MNSettingActivityTest {

    /**
     * Parallel arrays: clicking ANIMATION_ROWS[i] is expected to save animation_key i and mark
     * ANIMATION_RADIOS[i].
     */
    private static final int[] ANIMATION_ROWS = {R.id.shuffleLayout, R.id.spinLayout, R.id.marqueeLayout, R.id.zoomInOutLayout};
    private static final int[] ANIMATION_RADIOS = {R.id.shuffleAllImageView1, R.id.spinImageView1, R.id.marqueeImageView1, R.id.zoomInOutImageView1};
    /**
     * Order matches bg_type: gallery picture 0 (bg_type 10), app image 1 (11), texture 2 (12),
     * colour 3 (13), as the tests below check.
     */
    private static final int[] BACKGROUND_RADIOS = {R.id.backgroundImageImageView1, R.id.backgroundImageImageViewSelector,
            R.id.backgroundImageTextureView, R.id.backgroundColorImageView1};

    /**
     * Not final, since tests replace it with a fresh launch that shares the same saved
     * preferences.
     */
    private MNSettingActivity activity = Robolectric.setupActivity(MNSettingActivity.class);

    private SharedPreferences preferences() {
        return MNPreferenceUtil.getMnSharedPreference(activity);
    }

    private boolean marked(int id) {
        // Drawables loaded from one resource share a ConstantState, so comparing states tells
        // which image a radio currently shows.
        return ((ImageView) activity.findViewById(id)).getDrawable().getConstantState()
                == activity.getDrawable(R.drawable.radio_button_sellected).getConstantState();
    }

    /**
     * Asserts that of the given radio images only the one at index is marked.
     */
    private void assertOnlyMarked(int[] radios, int index) {
        for (int i = 0; i < radios.length; i++) {
            // Every index is checked, so a second marked radio fails as surely as a missing one.
            assertEquals(i == index, marked(radios[i]));
        }
    }

    private LinearLayout openPicker(int row) {
        activity.findViewById(row).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.container);
    }

    private static View pickerRow(LinearLayout rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.countTextTextView1)).getText())) {
                return rows.getChildAt(i);
            }
        }
        // Throwing, rather than returning null, names the missing row in the failure.
        throw new AssertionError("no row " + text);
    }

    private static boolean pickerRowMarked(View row) {
        return ((ImageView) row.findViewById(R.id.countPointerImageView1)).getDrawable().getConstantState()
                == row.getContext().getDrawable(R.drawable.radio_button_sellected).getConstantState();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // A view performs its click by posting it on the up event, so the looper is idled before
        // the result is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the view as its window's next frame would; the test's windows have no screen to draw.
     */
    private static void drawFrame(View view) {
        // The bitmap takes the view's own size, so the view must already be laid out; a zero width
        // or height makes createBitmap throw.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Taps cell index of the colour strip: six cells a row, rows 1.1 icons apart.
     */
    private CustomTextColor tapColorCell(int index) {
        CustomTextColor strip = activity.findViewById(R.id.customTextColor1);
        float icon = activity.getDrawable(R.drawable.color_picker_icon).getIntrinsicHeight();
        // x is the centre of column index % 6 and y steps 1.1 icon heights per row; index 7 gives
        // column 1, x = 1.5 × width / 6 = width / 4, and row 1, y = 2.1 icons.
        tap(strip, (index % 6 + 0.5f) * strip.getWidth() / 6f, icon * (1 + 1.1f * (index / 6)));
        return strip;
    }

    @Test
    public void animationRowsMarkTheirOwnRadioAndSaveTheirKey() {
        assertOnlyMarked(ANIMATION_RADIOS, 0);
        // Counting down from 3 makes every click change the choice, ending on shuffle.
        for (int key = 3; key >= 0; key--) {
            activity.findViewById(ANIMATION_ROWS[key]).performClick();
            assertEquals(key, preferences().getInt("animation_key", -1));
            assertOnlyMarked(ANIMATION_RADIOS, key);
        }
        // Marquee, key 2, is saved last; the relaunch below must mark it from preferences.
        activity.findViewById(R.id.marqueeLayout).performClick();

        activity = Robolectric.setupActivity(MNSettingActivity.class);
        assertOnlyMarked(ANIMATION_RADIOS, 2);
    }

    @Test
    public void nameCountPickerMarksTheCurrentCountAndSavesTheTappedOne() {
        assertEquals("5", ((TextView) activity.findViewById(R.id.nameCountTextView02)).getText().toString());
        LinearLayout rows = openPicker(R.id.nameCountLayout);
        assertEquals(activity.getResources().getStringArray(R.array.name_count).length, rows.getChildCount());
        assertTrue(pickerRowMarked(pickerRow(rows, "5")));
        assertFalse(pickerRowMarked(pickerRow(rows, "7")));

        pickerRow(rows, "7").performClick();

        // The row's text is saved as the number 7 and shown on the screen, and the picker closes;
        // reopening it marks 7.
        assertEquals(7, preferences().getInt("name_count", -1));
        assertEquals("7", ((TextView) activity.findViewById(R.id.nameCountTextView02)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(pickerRowMarked(pickerRow(openPicker(R.id.nameCountLayout), "7")));
    }

    @Test
    public void fontSizeIsSavedAsItsNumberAndFontStyleAsItsIndex() {
        // Font size works like the count and is saved as its number; font style is saved as its
        // index in font_type, here 2 for the third entry.
        assertEquals("15", ((TextView) activity.findViewById(R.id.fontSizeTextView02)).getText().toString());
        LinearLayout sizes = openPicker(R.id.fontSizelayout);
        assertTrue(pickerRowMarked(pickerRow(sizes, "15")));
        pickerRow(sizes, "30").performClick();
        assertEquals(30, preferences().getInt("text_size", -1));
        assertEquals("30", ((TextView) activity.findViewById(R.id.fontSizeTextView02)).getText().toString());

        String[] fonts = activity.getResources().getStringArray(R.array.font_type);
        LinearLayout styles = openPicker(R.id.fontTypeLayout);
        assertTrue(pickerRowMarked(pickerRow(styles, fonts[0])));
        Typeface first = ((TextView) pickerRow(styles, fonts[0]).findViewById(R.id.countTextTextView1)).getTypeface();
        Typeface last = ((TextView) pickerRow(styles, fonts[2]).findViewById(R.id.countTextTextView1)).getTypeface();
        // Rows show their own font, so the first and third typefaces differ.
        assertNotEquals(first, last);
        pickerRow(styles, fonts[2]).performClick();
        assertEquals(2, preferences().getInt("font_name", -1));
        assertEquals(fonts[2], ((TextView) activity.findViewById(R.id.fontTypeTextView02)).getText().toString());
    }

    @Test
    public void colourSwatchesSaveTheirColourAndShowTheirCheckAlone() {
        // Three parallel arrays: swatch i, its check image and the colour it saves.
        int[] swatches = {R.id.backOne, R.id.backTwo, R.id.backThree, R.id.backFour, R.id.backFive, R.id.backSix,
                R.id.backSeven, R.id.backEight, R.id.backNine, R.id.backTen, R.id.backEleven, R.id.backTwelve};
        int[] checks = {R.id.backOneImageView2, R.id.backTwoImageView2, R.id.backThreeImageView2, R.id.backFourImageView2,
                R.id.backFiveImageView2, R.id.backSixImageView2, R.id.backSevenImageView2, R.id.backEightImageView2,
                R.id.backNineImageView2, R.id.backTenImageView2, R.id.backElevenImageView2, R.id.backTwelveImageView2};
        int[] colours = {Color.WHITE, Color.rgb(2, 154, 229), Color.rgb(0, 151, 136), Color.rgb(234, 30, 99),
                Color.rgb(244, 80, 29), Color.rgb(255, 80, 119), Color.rgb(224, 64, 252), Color.rgb(255, 235, 60),
                Color.rgb(245, 190, 37), Color.rgb(121, 85, 71), Color.rgb(91, 145, 33), Color.rgb(150, 111, 111)};
        // Counting down from 11 moves the check on every click; each swatch saves bg_type 13 and
        // marks the colour radio, index 3.
        for (int i = 11; i >= 0; i--) {
            activity.findViewById(swatches[i]).performClick();
            assertEquals(13, preferences().getInt("bg_type", -1));
            assertEquals(colours[i], preferences().getInt("color_bg", 0));
            for (int j = 0; j < checks.length; j++) {
                assertEquals(i == j, activity.findViewById(checks[j]).getVisibility() == View.VISIBLE);
            }
            assertOnlyMarked(BACKGROUND_RADIOS, 3);
        }

        activity.findViewById(R.id.backTen).performClick();
        // Clicking the colour row itself goes back to the first swatch, white, and its check,
        // replacing the colour of backTen.
        activity.findViewById(R.id.backgroundColorLayout).performClick();
        assertEquals(Color.WHITE, preferences().getInt("color_bg", 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.backOneImageView2).getVisibility());
    }

    @Test
    public void spinnersChooseAnAppImageOrATextureByIndex() {
        // The app image radio, index 1, is marked before any choice; clicking backOne first moves
        // bg_type to 13, so each spinner step below is a real change.
        assertOnlyMarked(BACKGROUND_RADIOS, 1);
        activity.findViewById(R.id.backOne).performClick();

        ((Spinner) activity.findViewById(R.id.backgroundTexturePreviewSpinner)).setSelection(2);
        // A spinner reports a new selection through a posted callback, so the looper is idled
        // before preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, preferences().getInt("bg_type", -1));
        // given_pattern is the index into Utils.BG_PATTERNS, here its third tile; bg_type 12 marks
        // the texture radio.
        assertEquals(2, preferences().getInt("given_pattern", -1));
        assertOnlyMarked(BACKGROUND_RADIOS, 2);

        ((Spinner) activity.findViewById(R.id.backgroundImagePreviewSpinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, preferences().getInt("bg_type", -1));
        // given_image 1 picks the second of Utils.BG_IMAGES, and bg_type 11 brings back the app
        // image radio.
        assertEquals(1, preferences().getInt("given_image", -1));
        assertOnlyMarked(BACKGROUND_RADIOS, 1);

        activity.findViewById(R.id.backgroundImageTextureLayout).performClick();
        // The texture row returns to bg_type 12, and a new launch restores spinner position 2 from
        // given_pattern.
        assertEquals(12, preferences().getInt("bg_type", -1));
        activity = Robolectric.setupActivity(MNSettingActivity.class);
        assertEquals(2, ((Spinner) activity.findViewById(R.id.backgroundTexturePreviewSpinner)).getSelectedItemPosition());
        assertOnlyMarked(BACKGROUND_RADIOS, 2);
    }

    /**
     * Picks a picture of the given colour from the gallery, as the gallery row lets a user.
     */
    private byte[] pickFromGallery(int color) {
        // A solid 40 × 40 picture compressed to lossless PNG, so the copy can be compared byte for
        // byte.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // The colour in the URI gives each pick its own content URI and a fresh stream, since a
        // ByteArrayInputStream can be read through only once.
        Uri image = Uri.parse("content://media/external/images/media/" + color);
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(bytes.toByteArray()));

        activity.findViewById(R.id.galleryLayout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        // The gallery's answer is delivered straight back as an OK result carrying the picture's
        // URI.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(image));
        return bytes.toByteArray();
    }

    /**
     * The background that the wallpaper's engine draws, centre pixel.
     */
    private static int wallpaperBackground(MNWallpaperService service) {
        // mBackgroundBitmap is private and read by reflection; the centre pixel is taken as the
        // sample.
        Bitmap background = ReflectionHelpers.getField(service, "mBackgroundBitmap");
        return background.getPixel(background.getWidth() / 2, background.getHeight() / 2);
    }

    @Test
    public void everyGalleryPickIsCopiedAndReachesTheRunningWallpaper() throws Exception {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new android.content.pm.ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pick, gallery);

        byte[] bytes = pickFromGallery(Color.CYAN);
        // The picture is copied into selected_image in the app's files directory, byte for byte.
        assertArrayEquals(bytes, Files.readAllBytes(new File(activity.getFilesDir(), "selected_image").toPath()));
        assertEquals(10, preferences().getInt("bg_type", -1));
        assertOnlyMarked(BACKGROUND_RADIOS, 0);

        MNWallpaperService service = Robolectric.setupService(MNWallpaperService.class);
        service.onCreateEngine();
        // A service created after the first pick reads the copy and shows cyan.
        assertEquals(Color.CYAN, wallpaperBackground(service));

        pickFromGallery(Color.YELLOW);
        // The second pick reaches the service already running, without a new engine being created.
        assertEquals(Color.YELLOW, wallpaperBackground(service));

        activity.findViewById(R.id.galleryLayout).performClick();
        // A cancelled pick keeps the screen open and leaves bg_type at the gallery's 10.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        assertEquals(10, preferences().getInt("bg_type", -1));
    }

    @Test
    public void textColoursToggleAddFromThePickerAndAreSavedOnBack() {
        CustomTextColor strip = tapColorCell(0);
        Vector<ColorDataClass> cells = strip.getColorData();
        // The first tap flips cell 0 to unselected; its colour is kept to check that it stays out
        // of the saved set.
        assertFalse(cells.get(0).isColorSelected());
        int unselected = cells.get(0).getColor();

        // The strip starts with 13 cells, and tapping the last one opens the picker dialog.
        tapColorCell(cells.size() - 1);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        View wheel = picker.findViewById(R.id.colorPickerView1);
        int centre = wheel.getWidth() / 2;
        drawFrame(wheel);
        // The first tap lands on the wheel's right side at 5/12 of its width from the centre, e.g.
        // x = 550 on a 600-wide wheel, which the checks below expect to give close to pure red;
        // the tap at the centre then accepts it and closes the picker.
        tap(wheel, centre + wheel.getWidth() * 5 / 12f, wheel.getHeight() / 2f);
        drawFrame(wheel);
        tap(wheel, centre, wheel.getHeight() / 2f);

        assertFalse(picker.isShowing());
        // The new colour goes in at index 12, ahead of the picker cell, making 14.
        assertEquals(14, cells.size());
        ColorDataClass added = cells.get(12);
        assertFalse(added.isBasicColor());
        // Green and blue below 16 allow for where exactly on the wheel the tap lands.
        assertTrue(Color.red(added.getColor()) == 255 && Color.green(added.getColor()) < 16 && Color.blue(added.getColor()) < 16);

        tapColorCell(12);
        // Back saves the selected colours as decimal strings in text_color and the added colours
        // in user_color_bg.
        activity.onBackPressed();
        Set<String> selected = preferences().getStringSet("text_color", null);
        assertFalse(selected.contains("" + unselected));
        assertTrue(selected.contains("" + added.getColor()));
        assertEquals(Collections.singleton("" + added.getColor()), preferences().getStringSet("user_color_bg", null));

        activity = Robolectric.setupActivity(MNSettingActivity.class);
        Vector<ColorDataClass> reopened = ((CustomTextColor) activity.findViewById(R.id.customTextColor1)).getColorData();
        // A new launch restores the added colour at index 12, still selected.
        assertEquals(added.getColor(), reopened.get(12).getColor());
        assertTrue(reopened.get(12).isColorSelected());
    }

    @Test
    public void removeUnusedDropsTheAddedColours() {
        CustomTextColor strip = activity.findViewById(R.id.customTextColor1);
        // setNewColor adds black without the picker, giving 14 cells.
        strip.setNewColor(Color.BLACK);
        assertEquals(14, strip.getColorData().size());

        // Removing unused colours drops the black cell, leaving 13.
        activity.findViewById(R.id.removeUnUsedColorImageView2).performClick();

        Set<Integer> left = new HashSet<>();
        for (ColorDataClass cell : strip.getColorData()) {
            left.add(cell.getColor());
        }
        assertEquals(13, strip.getColorData().size());
        assertFalse(left.contains(Color.BLACK));
    }
}
