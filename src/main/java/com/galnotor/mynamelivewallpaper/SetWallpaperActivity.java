/*
 * Runs the app's home screen, where the user enters the two name lines, opens settings or opens
 * the system live wallpaper picker, with a click sound on each button. Once Mobile Ads
 * initialization completes, it loads a Facebook banner and interstitial; each is replaced by an
 * AdMob ad if the Facebook load reports an error. showFullScreenAd runs after the names are saved
 * and after returning from settings, and prefers whichever interstitial is ready. Back opens
 * ExitActivity for a result, and this screen finishes only when that returns RESULT_EXIT.
 */
package com.galnotor.mynamelivewallpaper;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.galnotor.mynamelivewallpaper.wallpaper_data.MNPreferenceUtil;
import com.galnotor.mynamelivewallpaper.wallpaper_data.MNSettingActivity;
import com.galnotor.mynamelivewallpaper.wallpaper_data.MNWallpaperService;

import io.fabric.sdk.android.Fabric;

public class SetWallpaperActivity extends AppCompatActivity {

    /**
     * Request code that makes onActivityResult try an interstitial after the settings screen
     * closes, whatever its result.
     */
    private static final int SETTINGS_ACTIVITY = 55;
    private SoundPool pool;
    private int clickId;
    private AdView adView;
    /**
     * Set only after a Facebook interstitial load fails; it stays until a later failure replaces
     * it.
     */
    private InterstitialAd admobInterstitialAd;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_set_wallpaper);

        AppRater.app_launched(this);

        // Ads load only after initialization reports completion, so until then the ad fields stay
        // null and showFullScreenAd does nothing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadBanner();
                loadInterstitial();
            }
        });

        //======================  Sound Pool Initialization ======================//
        pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // The returned sample ID is what playSound plays; SoundPool loads the sample in the
        // background.
        clickId = pool.load(this, R.raw.click, 1);
        //======================  Sound Pool Initialization ======================//
        PermissionUtil.checkAndRequestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, "We need the storage permission to store the Background Image you select..");
    }

    private void loadBanner() {
        final LinearLayout adContainer = findViewById(R.id.adHolder);
        // A 90 dp tall Facebook banner is tried first; its error handler swaps in an AdMob banner
        // in the same container.
        adView = new AdView(this, "YOUR_FB_HOME_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // fall back to an AdMob banner
                adContainer.removeAllViews();
                // removeAllViews has already dropped the failed Facebook banner, so only the
                // smart-size AdMob banner stays in the container.
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(SetWallpaperActivity.this);
                adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                adView.setAdUnitId(getString(R.string.admob_banner_ad_home));
                adContainer.addView(adView);
                adView.loadAd(AdsUtil.getAdRequest());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
    }

    private void loadInterstitial() {
        // Each call builds a fresh Facebook interstitial and overwrites the field, so
        // showFullScreenAd always checks the latest one.
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // fall back to an AdMob interstitial
                admobInterstitialAd = new InterstitialAd(SetWallpaperActivity.this);
                // Created and loaded only when the Facebook load errors, and kept in a field for
                // showFullScreenAd.
                admobInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_entry));
                admobInterstitialAd.loadAd(AdsUtil.getAdRequest());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbInterstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The Facebook banner, the latest Facebook interstitial and the click sound are released
        // before the superclass teardown; the AdMob fallback banner is not kept in a field.
        if (adView != null) {
            adView.destroy();
        }
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        pool.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An exit from ExitActivity closes this screen too; a cancel, or any other result, leaves
        // it open.
        if (requestCode == ExitActivity.REQUEST_EXIT_ACTIVITY
                && resultCode == ExitActivity.RESULT_EXIT) {

            finish();

        } else if (requestCode == SETTINGS_ACTIVITY) {
            // Any return from settings, even a cancel, triggers an interstitial attempt.
            showFullScreenAd();
        }

    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly: it always opens ExitActivity, whose result is handled in
        // onActivityResult.
        startActivityForResult(new Intent(this, ExitActivity.class), ExitActivity.REQUEST_EXIT_ACTIVITY);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Animations are reloaded and replayed on every resume, so the buttons slide in again each
        // time the screen comes back.
        Animation slideLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left);
        Animation slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
        Animation adViewAnim = AnimationUtils.loadAnimation(this, R.anim.ad_view_anim);

        ImageButton imageButtonSetName = (ImageButton) findViewById(R.id.imageButtonSetName);
        ImageButton imageButtonSetting = (ImageButton) findViewById(R.id.imageButtonSetting);
        ImageButton imageButtonGoToLiveWallpaper = (ImageButton) findViewById(R.id.imageButtonGoToLiveWallpaper);

        imageButtonSetName.startAnimation(slideLeft);
        imageButtonSetting.startAnimation(slideRight);
        imageButtonGoToLiveWallpaper.startAnimation(slideLeft);

    }

    //Play Click Sound
    public void playSound() {
        try {
            // Plays at full volume on both channels, priority 1, with no loop and normal rate. The
            // catch keeps a failed play from stopping the button action that follows.
            pool.play(clickId, 1, 1, 1, 0, 1f);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void btnClicked(View view) {
        // The sound plays for every view routed here, before the switch, even for an ID with no
        // case.
        playSound();
        switch (view.getId()) {
            case R.id.imageButtonSetName:
                showNamePicker();
                break;

            case R.id.imageButtonSetting:
                startActivityForResult(new Intent(this, MNSettingActivity.class), SETTINGS_ACTIVITY);
                break;

            case R.id.imageButtonGoToLiveWallpaper:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("How to set this live wallpaper");
                builder.setMessage("Select the My Name Live Wallpaper from the list and click on Set Wallpaper");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        // ICE_CREAM_SANDWICH_MR1 is API 15, so API 16 and above open the preview
                        // for this app's wallpaper service directly; older versions get the
                        // general live wallpaper chooser.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                    new ComponentName(SetWallpaperActivity.this, MNWallpaperService.class));

                        } else {
                            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                        }
                        // Request code 0 matches neither branch in onActivityResult, so returning
                        // from the picker has no effect there.
                        startActivityForResult(intent, 0);
                    }
                });
                builder.create().show();
                break;

            case R.id.imageButtonMoreApps:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio")));
                break;
        }
    }

    private void showNamePicker() {

        SharedPreferences mnSharedPreferences = MNPreferenceUtil.getMnSharedPreference(getApplicationContext());

        // A full-screen translucent dialog without a title bar; its window animation comes from
        // the dialog style.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow()
                .getAttributes().windowAnimations = R.style.dialog;
        dialog.setContentView(LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.set_name_dialog, null));
        TextView doneTextView = (TextView) dialog.findViewById(R.id.doneTextView1);
        final EditText firstNameEditText = (EditText) dialog
                .findViewById(R.id.firstNameEditText1);
        final EditText secondNameEditText = (EditText) dialog
                .findViewById(R.id.secondNameEditText2);

        // Both fields are prefilled from the saved text_first and text_second values, with "Sample
        // Text" when a key is absent.
        String firstName = mnSharedPreferences.getString("text_first",
                "Sample Text");
        String secondName = mnSharedPreferences.getString("text_second", "Sample Text");

        firstNameEditText.setText(firstName);
        secondNameEditText.setText(secondName);
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rejected only when both fields are empty; a single empty line is accepted and
                // saved as an empty string.
                if (!(firstNameEditText.getText().length() > 0) && !(secondNameEditText.getText().length() > 0)) {
                    Toast.makeText(SetWallpaperActivity.this, "Please provide a name to proceed.", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences sp = MNPreferenceUtil.getMnSharedPreference(getApplicationContext());

                    // Two separate apply calls each write one key asynchronously, and the dialog
                    // closes without waiting for either write.
                    sp.edit().putString("text_first", firstNameEditText.getText().toString()).apply();
                    sp.edit().putString("text_second", secondNameEditText.getText().toString()).apply();

                    // Saving the names is one of the two points where an interstitial is tried.
                    showFullScreenAd();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void showFullScreenAd() {
        // Facebook takes priority when its ad is loaded, AdMob is tried only otherwise, and
        // nothing is shown if neither is ready. After either one shows, a new Facebook
        // interstitial is requested for next time.
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
            loadInterstitial();
        } else {
            if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
                admobInterstitialAd.show();
                loadInterstitial();
            }
        }
    }
}
