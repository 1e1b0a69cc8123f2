/*
 * Checks the exit screen that promotes other apps in four icon slots, hiding the ones the package
 * manager reports as installed. Each test fakes installs through the shadow package manager before
 * setupActivity, then reads which slots are visible and which package each slot's MyAdClass tag
 * carries. Frames are paused before every test, so the icons' looping pulse advances only as play
 * moves the clock. Result codes are read back from the shadow activity once the screen finishes.
 */
package com.galnotor.mynamelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The exit screen that the home screen's back opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    /**
     * Nineteen candidates; the subList ranges below choose which count as installed, e.g.
     * subList(4, 19) installs the last fifteen and leaves the first four free.
     */
    private static final List<String> PROMOTED = Arrays.asList("com.galnotor.watermark",
            "com.galnotor.textonphotos", "com.galnotor.nameoncake", "com.galnotor.nameart",
            "com.galnotor.logomaker", "com.galnotor.haisty", "com.galnotor.patternlivewallpaper",
            "com.galnotor.calltracker", "com.galnotor.catandmouse", "com.galnotor.callernamespeaker",
            "com.galnotor.flashlight", "com.galnotor.flashalerts", "com.galnotor.photocollage",
            "com.galnotor.pencileffectfree", "com.galnotor.postermaker",
            "com.galnotor.coloringbookforkids", "com.galnotor.typoframes", "com.galnotor.stylishtext",
            "com.galnotor.pianomaster");

    private static final int[] ICONS = {R.id.ivOne, R.id.ivTwo, R.id.ivThree, R.id.ivFour};

    /**
     * The icons pulse for as long as the screen is open: frames come only as the test moves the
     * clock, or the pulse would keep the looper busy for ever.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Lets the screen draw frame after frame for the given time.
     */
    private static void play(int millis) {
        // Steps of 16 ms stand for frames at about 60 per second; play(700) runs 44 steps, 704 ms
        // in all, since the loop stops once time reaches 704.
        for (int time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void install(List<String> packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // A PackageInfo holding only its name is enough for the package manager to list the
            // package as installed.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    private static Set<String> shownPackages(ExitActivity activity) {
        Set<String> shown = new HashSet<>();
        for (int id : ICONS) {
            View icon = activity.findViewById(id);
            // Hidden slots are skipped, so the set's size is how many apps the screen offers.
            if (icon.getVisibility() == View.VISIBLE) {
                shown.add(((MyAdClass) icon.getTag()).adPackageName);
            }
        }
        return shown;
    }

    @Test
    public void showsFourPulsingAppsNotInstalledAndATapOpensItsStorePage() {
        install(PROMOTED.subList(4, 19));
        ExitActivity activity = Robolectric.setupActivity(ExitActivity.class);

        assertEquals(new HashSet<>(PROMOTED.subList(0, 4)), shownPackages(activity));
        View icon = activity.findViewById(R.id.ivOne);
        Animation zoomIn = icon.getAnimation();
        assertNotNull(zoomIn);
        play(700);
        // After 704 ms a different animation is running, and after another 704 ms the first object
        // is back, so the pulse alternates between two reused animations.
        assertNotSame(zoomIn, icon.getAnimation());
        play(700);
        assertSame(zoomIn, icon.getAnimation());

        icon.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + ((MyAdClass) icon.getTag()).adPackageName), intent.getData());
    }

    @Test
    public void howManyAppsShowFollowsWhatIsInstalled() {
        // With nothing installed, nineteen candidates still yield four icons, one per slot.
        assertEquals(4, shownPackages(Robolectric.setupActivity(ExitActivity.class)).size());

        install(PROMOTED.subList(2, 19));
        ExitActivity activity = Robolectric.setupActivity(ExitActivity.class);
        // Two candidates left give two icons, and the screen still opens.
        assertEquals(new HashSet<>(PROMOTED.subList(0, 2)), shownPackages(activity));
        assertFalse(activity.isFinishing());

        install(PROMOTED);
        activity = Robolectric.setupActivity(ExitActivity.class);
        // With every candidate installed there is nothing to promote, so the screen finishes at
        // once with RESULT_EXIT.
        assertTrue(activity.isFinishing());
        assertEquals(ExitActivity.RESULT_EXIT, shadowOf(activity).getResultCode());
    }

    @Test
    public void exitAndCancelReturnTheirResults() {
        ExitActivity activity = Robolectric.setupActivity(ExitActivity.class);
        activity.findViewById(R.id.buttonExit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(ExitActivity.RESULT_EXIT, shadowOf(activity).getResultCode());

        activity = Robolectric.setupActivity(ExitActivity.class);
        activity.findViewById(R.id.buttonCancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(ExitActivity.RESULT_CANCEL, shadowOf(activity).getResultCode());
    }

    @Test
    public void theFirstBackIsIgnoredAndTheSecondExits() {
        ExitActivity activity = Robolectric.setupActivity(ExitActivity.class);
        // The first back is swallowed and the screen stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(ExitActivity.RESULT_EXIT, shadowOf(activity).getResultCode());
    }
}
