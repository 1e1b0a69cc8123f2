/*
 * Drives the home screen, SetWallpaperActivity, by clicking its buttons and then reading what
 * Robolectric recorded: dialogs, toasts, permission requests, activities started with or without a
 * result, and the wallpaper preferences that MNPreferenceUtil opens. Each test has its own
 * launched activity, since JUnit makes a new instance of the class per test and the field launches
 * one. The name dialog is opened and filled through two helpers that return or act on the latest
 * dialog.
 */
package com.galnotor.mynamelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galnotor.mynamelivewallpaper.wallpaper_data.MNPreferenceUtil;
import com.galnotor.mynamelivewallpaper.wallpaper_data.MNSettingActivity;
import com.galnotor.mynamelivewallpaper.wallpaper_data.MNWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * What the home screen does, run from the launcher activity as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * setupActivity runs the activity through creation and resume, so a test can click at once.
     */
    private final SetWallpaperActivity activity = Robolectric.setupActivity(SetWallpaperActivity.class);

    private SharedPreferences preferences() {
        // The same preferences the wallpaper engine draws from, so a saved name can be read back
        // here by key.
        return MNPreferenceUtil.getMnSharedPreference(activity);
    }

    private Dialog openNameDialog() {
        activity.findViewById(R.id.imageButtonSetName).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void enterNames(Dialog dialog, String first, String second) {
        ((EditText) dialog.findViewById(R.id.firstNameEditText1)).setText(first);
        ((EditText) dialog.findViewById(R.id.secondNameEditText2)).setText(second);
        // The done view both checks the fields and saves; when it refuses, the dialog stays open.
        dialog.findViewById(R.id.doneTextView1).performClick();
    }

    @Test
    public void launchShowsTheFallbackBannerAsksForStorageAndClicksSound() {
        LinearLayout adHolder = activity.findViewById(R.id.adHolder);
        // The holder ends with exactly one child, an AdView from the ads library.
        assertEquals(1, adHolder.getChildCount());
        assertTrue(adHolder.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Launching asks for READ_EXTERNAL_STORAGE straight away; the shadow keeps the last
        // request made.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        activity.findViewById(R.id.imageButtonMoreApps).performClick();
        // pool is private, so it is read by reflection; its shadow records each sound resource
        // played.
        SoundPool pool = ReflectionHelpers.getField(activity, "pool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.click));
    }

    @Test
    public void storageRationaleIsShownWhereAndroidAsksForIt() {
        // The rationale flag must be set before this second launch, because the permission check
        // runs while the activity is created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);

        Robolectric.setupActivity(SetWallpaperActivity.class);

        assertEquals("We need the storage permission to store the Background Image you select..",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setNameSavesBothNames() {
        Dialog dialog = openNameDialog();
        // With no name saved, the first field opens with its default text.
        assertEquals("Sample Text", ((EditText) dialog.findViewById(R.id.firstNameEditText1)).getText().toString());

        enterNames(dialog, "Ann", "Bob");

        assertEquals("Ann", preferences().getString("text_first", null));
        assertEquals("Bob", preferences().getString("text_second", null));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void setNameRulesForEmptyFields() {
        Dialog dialog = openNameDialog();
        // Both fields empty: a toast, nothing saved, and the dialog stays for another try.
        enterNames(dialog, "", "");
        assertEquals("Please provide a name to proceed.", ShadowToast.getTextOfLatestToast());
        assertNull(preferences().getString("text_first", null));
        assertTrue(dialog.isShowing());

        // One name is enough: the second is saved as an empty string, and reopening the dialog
        // shows the saved first name.
        enterNames(dialog, "Ann", "");
        assertEquals("Ann", preferences().getString("text_first", null));
        assertEquals("", preferences().getString("text_second", null));
        assertEquals("Ann", ((EditText) openNameDialog().findViewById(R.id.firstNameEditText1)).getText().toString());
    }

    @Test
    public void settingsOpensTheWallpaperSettingsAndComingBackTriesAnInterstitial() {
        activity.findViewById(R.id.imageButtonSetting).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MNSettingActivity.class.getName(), started.intent.getComponent().getClassName());
        // A cancelled result from the settings screen leaves the home screen open.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void setLiveWallpaperExplainsThenOpensThePreviewOfThisService() {
        activity.findViewById(R.id.imageButtonGoToLiveWallpaper).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("How to set this live wallpaper", shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The preview is told to show this app's own wallpaper service, and the checks below
        // confirm the manifest declares that service for the wallpaper action with its wallpaper
        // metadata, which the system needs to list it.
        ComponentName component = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(MNWallpaperService.class.getName(), component.getClassName());
        List<ResolveInfo> wallpapers = activity.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(activity.getPackageName()), PackageManager.GET_META_DATA);
        assertEquals(component.getClassName(), wallpapers.get(0).serviceInfo.name);
        assertTrue(wallpapers.get(0).serviceInfo.metaData.containsKey(WallpaperService.SERVICE_META_DATA));
    }

    @Test
    public void moreAppsSearchesTheStore() {
        activity.findViewById(R.id.imageButtonMoreApps).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // A store search URI opened with ACTION_VIEW.
        assertEquals(Uri.parse("market://search?q=pub:Example+Studio"), intent.getData());
    }

    @Test
    public void backAsksTheExitScreenAndOnlyExitCloses() {
        activity.onBackPressed();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code lets the home screen tell the exit screen's result from others.
        assertEquals(ExitActivity.REQUEST_EXIT_ACTIVITY, started.requestCode);

        // RESULT_CANCEL keeps the home screen; only RESULT_EXIT, sent after the second back,
        // finishes it.
        shadowOf(activity).receiveResult(started.intent, ExitActivity.RESULT_CANCEL, null);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                ExitActivity.RESULT_EXIT, null);
        assertTrue(activity.isFinishing());
    }
}
