/*
 * Counts app launches in the apprater SharedPreferences file and, from the second launch on, shows
 * a dialog asking the user to rate the app in the market app. app_launched updates the counter and
 * the first-launch time and decides whether to prompt. showRateDialog builds the dialog by hand,
 * and its buttons write the dontshowagain flag through the same editor. The static launch_count
 * carries the count from app_launched into showRateDialog, so the latter should run after the
 * former.
 */
package com.galnotor.mynamelivewallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
    private final static String APP_PNAME = AppRater.class.getPackage().getName();// Package Name
    private final static int DAYS_UNTIL_PROMPT = 0;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 2;//Min number of launches
    /**
     * Holds the value app_launched last stored; showRateDialog reads it to decide on the third
     * button, so it stays 0 if app_launched never counted.
     */
    private static long launch_count = 0;

    public static void app_launched(Context mContext) {
        AppRater.app_launched(mContext, false);
    }

    public static void app_launched(Context mContext, boolean finish) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
        // Once dontshowagain is set, nothing more is counted or stored; only the optional finish
        // runs.
        if (prefs.getBoolean("dontshowagain", false)) {
            if (finish) ((Activity) mContext).finish();
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Increment launch counter
        launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
		/* Get date of first launch */
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // DAYS_UNTIL_PROMPT is added as raw milliseconds; at 0 the threshold is the
            // first-launch time itself, so this check passes on every launch once that time is
            // recorded.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT)) {
                showRateDialog(mContext, editor, finish);
            }
        } else {
            // Finishing happens here only when no prompt is due; when the dialog shows, finishing
            // is left to its dismiss listener.
            if (finish) ((Activity) mContext).finish();
        }
        // Commits the counter and the first-launch time even after the dialog has opened; the
        // buttons commit their own flag later through this same editor.
        editor.commit();
    }

    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor, final boolean finish) {
        String appName = mContext.getString(R.string.app_name);
        String rateText = mContext.getString(R.string.rate);
        String greet_one = mContext.getString(R.string.greet_text_one);
        String greet_two = mContext.getString(R.string.greet_text_two);
        String remind_later = mContext.getString(R.string.remind_later);
        String do_not_remind = mContext.getString(R.string.do_not_remind);
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle(rateText + " " + appName);
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);
        TextView tv = new TextView(mContext);
        tv.setTextColor(Color.BLACK);
        tv.setText(greet_one + " " + appName + greet_two);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);
        Button b1 = new Button(mContext);
        b1.setText(rateText + " " + appName);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editor may be null when callers show the dialog directly.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                // Opens the market listing for APP_PNAME; startActivity throws if no app handles
                // the market scheme.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                dialog.dismiss();
            }
        });
        ll.addView(b1);
        Button b2 = new Button(mContext);
        b2.setText(remind_later);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        // The do-not-remind button appears only from the fifth counted launch, when launch_count
        // exceeds 4.
        if (launch_count > 4) {
            Button b3 = new Button(mContext);
            b3.setText(do_not_remind);
            b3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editor != null) {
                        editor.putBoolean("dontshowagain", true);
                        editor.commit();
                    }
                    dialog.dismiss();
                }
            });
            ll.addView(b3);
        }
        dialog.setContentView(ll);
        // Any dismissal, from any button, ends the Activity, so mContext must then be an Activity.
        if (finish) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    ((Activity) mContext).finish();
                }
            });
        }
        dialog.show();
    }
}
