/*
 * Shows an exit confirmation screen with a banner and up to four promoted app icons, and reports
 * the user's choice to the caller through setResult. Icons come from AdsUtil.getRandomAd; each one
 * shown carries its MyAdClass as the view tag, and a tap opens that app's store page. All four
 * icons share one pair of zoom animations that keep restarting each other. Exit, a second back
 * press, or having no ads ends with RESULT_EXIT; Cancel ends with RESULT_CANCEL.
 */
package com.galnotor.mynamelivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Vector;

public class ExitActivity extends Activity implements Animation.AnimationListener {
    /**
     * Request and result codes a caller pairs with startActivityForResult to learn whether the
     * user chose to leave.
     */
    public static final int REQUEST_EXIT_ACTIVITY = 826;
    public static final int RESULT_EXIT = 847;
    public static final int RESULT_CANCEL = 848;

    private ImageView ivAdFour, ivAdOne, ivAdTwo, ivAdThree;
    private Animation zoomInAnimation, zoomOutAnimation;
    /**
     * Counts back presses for the life of this instance; it is never reset.
     */
    private int backCount = 0;
    private Button buttonCancel, buttonExit;

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view instanceof ImageView) {
                // Only icons that received an ad get a tag; icons without one stay GONE and take
                // no taps.
                MyAdClass adClass = (MyAdClass) view.getTag();
                openApp(adClass.adPackageName);
            }
        }
    };

    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        LinearLayout adContainer = findViewById(R.id.adHolder);
        // Kept in a field so onDestroy can release it.
        adView = new AdView(this, "YOUR_FB_EXIT_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        zoomInAnimation.setAnimationListener(this);
        zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        zoomOutAnimation.setAnimationListener(this);

        ivAdFour = findViewById(R.id.ivFour);
        ivAdOne = findViewById(R.id.ivOne);
        ivAdTwo = findViewById(R.id.ivTwo);
        ivAdThree = findViewById(R.id.ivThree);

        // The same Animation instance drives all four icons, so they zoom in step.
        ivAdFour.startAnimation(zoomInAnimation);
        ivAdOne.startAnimation(zoomInAnimation);
        ivAdTwo.startAnimation(zoomInAnimation);
        ivAdThree.startAnimation(zoomInAnimation);

        ivAdFour.setOnClickListener(onClickListener);
        ivAdOne.setOnClickListener(onClickListener);
        ivAdTwo.setOnClickListener(onClickListener);
        ivAdThree.setOnClickListener(onClickListener);

        ivAdFour.setVisibility(View.GONE);
        ivAdOne.setVisibility(View.GONE);
        ivAdTwo.setVisibility(View.GONE);
        ivAdThree.setVisibility(View.GONE);

        Vector<MyAdClass> randomAdVector = AdsUtil.getRandomAd(this);

        if (randomAdVector.size() > 0) {
            ivAdOne.setVisibility(View.VISIBLE);
            ivAdOne.setTag(randomAdVector.elementAt(0));
            ivAdOne.setImageResource(randomAdVector.elementAt(0).iconID);
        } else {
            // onCreate runs on the UI thread, so runOnUiThread executes this at once: with no ads
            // the screen reports RESULT_EXIT and finishes, while the rest of onCreate still runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_EXIT);
                    finish();
                }
            });
        }

        // Ads fill the slots in the order One, Four, Three, Two, not by view number.
        if (randomAdVector.size() > 1) {
            ivAdFour.setVisibility(View.VISIBLE);
            ivAdFour.setTag(randomAdVector.elementAt(1));
            ivAdFour.setImageResource(randomAdVector.elementAt(1).iconID);
        }

        if (randomAdVector.size() > 2) {
            ivAdThree.setVisibility(View.VISIBLE);
            ivAdThree.setTag(randomAdVector.elementAt(2));
            ivAdThree.setImageResource(randomAdVector.elementAt(2).iconID);
        }

        if (randomAdVector.size() > 3) {
            ivAdTwo.setVisibility(View.VISIBLE);
            ivAdTwo.setTag(randomAdVector.elementAt(3));
            ivAdTwo.setImageResource(randomAdVector.elementAt(3).iconID);
        }


        buttonCancel = findViewById(R.id.buttonCancel);
        buttonExit = findViewById(R.id.buttonExit);

        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    private void openApp(String adPackageName) {

        Intent go = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + adPackageName));
        startActivity(go);

    }

    private void setListeners() {

        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setResult(RESULT_EXIT);
                finish();

            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setResult(RESULT_CANCEL);
                finish();

            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // Each finished zoom starts the opposite one on every icon, so the pulse loops for as long
        // as the activity lives.
        if (animation == zoomInAnimation) {
            ivAdFour.startAnimation(zoomOutAnimation);
            ivAdOne.startAnimation(zoomOutAnimation);
            ivAdTwo.startAnimation(zoomOutAnimation);
            ivAdThree.startAnimation(zoomOutAnimation);
        }

        if (animation == zoomOutAnimation) {
            ivAdFour.startAnimation(zoomInAnimation);
            ivAdOne.startAnimation(zoomInAnimation);
            ivAdTwo.startAnimation(zoomInAnimation);
            ivAdThree.startAnimation(zoomInAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onBackPressed() {

        // The first back press is swallowed and the second or any later one exits with
        // RESULT_EXIT, so the back key never yields RESULT_CANCEL.
        if (++backCount >= 2) {
            setResult(RESULT_EXIT);
            finish();
        }
    }
}
