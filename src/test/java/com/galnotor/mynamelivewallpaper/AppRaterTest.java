/*
 * Counts launches of the home screen by running SetWallpaperActivity through Robolectric again and
 * again within one test, so whatever the prompt stores carries from launch to launch while each
 * test starts from a fresh app. launch clears the dialog record first, so the dialog it returns
 * belongs to that launch alone, and button walks the dialog's views to click a button by its
 * visible text.
 */
package com.galnotor.mynamelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rate prompt, as launches of the home screen bring it up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    /**
     * Kept from the latest launch because the store intent that a dialog button starts is recorded
     * on this activity.
     */
    private SetWallpaperActivity activity;

    /**
     * Launches the home screen and returns the rate dialog that it shows, or null.
     */
    private Dialog launch() {
        // Without the reset, getLatestDialog would hand back the previous launch's dialog, and a
        // launch with no prompt would seem to have one.
        ShadowDialog.reset();
        activity = Robolectric.setupActivity(SetWallpaperActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static Button button(Dialog dialog, String text) {
        return find((ViewGroup) dialog.getWindow().getDecorView(), text);
    }

    private static Button find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // contentEquals compares the characters only, so a styled CharSequence from getText
            // still matches.
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            // Depth-first, so a button nested at any layout depth is found; the first match in
            // child order wins, and null means there is no such button.
            Button found = child instanceof ViewGroup ? find((ViewGroup) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void rateFromTheSecondLaunchOpensTheStoreAndStopsThePrompt() {
        assertNull(launch());
        Dialog dialog = launch();
        assertNotNull(dialog);

        button(dialog, "Rate My Name Live Wallpaper").performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Rate opens the store page of this app's own package and closes the dialog, and the next
        // launch shows no prompt.
        assertEquals(Uri.parse("market://details?id=com.galnotor.mynamelivewallpaper"), intent.getData());
        assertFalse(dialog.isShowing());
        assertNull(launch());
    }

    @Test
    public void remindLaterKeepsAskingAndDoNotRemindComesFromTheFifthLaunch() {
        launch();
        launch();
        launch();
        Dialog fourth = launch();
        // Launches two and three show the prompt too but are left unanswered; the fourth still
        // lacks "No, thanks", which the search reports as null.
        assertNull(button(fourth, "No, thanks"));
        button(fourth, "Remind me later").performClick();
        assertFalse(fourth.isShowing());

        Dialog fifth = launch();
        assertNotNull(fifth);
        button(fifth, "No, thanks").performClick();

        assertNull(launch());
    }
}
