/*
 * Helpers for cross-promotion and ad setup: a foreground check on the top running task, a
 * package-presence test, and a picker that turns a fixed list of nineteen package names into up to
 * four not-yet-installed entries, each paired with a drawable. getRandomAd calls isAppInstalled
 * once per candidate, so its cost grows with the list. RANDOM is the only shared state and is
 * reseeded on each pick. getAdRequest returns a default request with no extra targeting.
 */
package com.galnotor.mynamelivewallpaper;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import java.util.List;
import java.util.Random;
import java.util.Vector;

public class AdsUtil {
    private final static Random RANDOM = new Random();

    /**
     * Reads only the single topmost task from ActivityManager and compares its top activity's
     * package with myPackage, ignoring case; an empty task list returns false.
     */
    public static boolean isRunningInForeground(Context context, String myPackage) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if(tasks.isEmpty()) {
            return false;
        }
        ComponentName topActivity = tasks.get(0).topActivity;
        return topActivity.getPackageName().equalsIgnoreCase(myPackage);
    }

    /**
     * Builds a candidate list, in fixed order, of the packages isAppInstalled reports missing,
     * then draws up to four of them at random without repeats. It returns an empty Vector when all
     * nineteen are installed.
     */
    public static Vector<MyAdClass> getRandomAd(Context context){
        long millis =System.currentTimeMillis();
        // Reseeding from the clock on every call means two calls in the same millisecond draw the
        // same sequence.
        RANDOM.setSeed(millis);
        Vector<MyAdClass> appsToInstall = new Vector<>();
        if(!isAppInstalled(context, "com.galnotor.watermark")) {
            appsToInstall.add(new MyAdClass("com.galnotor.watermark", R.drawable.icon_watermark_on_photo));
        }
        if(!isAppInstalled(context, "com.galnotor.textonphotos")) {
            appsToInstall.add(new MyAdClass("com.galnotor.textonphotos", R.drawable.icon_text_on_photo));
        }
        if(!isAppInstalled(context, "com.galnotor.nameoncake")) {
            appsToInstall.add(new MyAdClass("com.galnotor.nameoncake", R.drawable.icon_name_on_cake));
        }
        if(!isAppInstalled(context, "com.galnotor.nameart")) {
            appsToInstall.add(new MyAdClass("com.galnotor.nameart", R.drawable.icon_name_art));
        }
        if(!isAppInstalled(context, "com.galnotor.logomaker")) {
            appsToInstall.add(new MyAdClass("com.galnotor.logomaker", R.drawable.icon_logo_maker));
        }
        if(!isAppInstalled(context, "com.galnotor.haisty")) {
            appsToInstall.add(new MyAdClass("com.galnotor.haisty", R.drawable.icon_hair_style_app));
        }
        if(!isAppInstalled(context, "com.galnotor.patternlivewallpaper")) {
            appsToInstall.add(new MyAdClass("com.galnotor.patternlivewallpaper", R.drawable.icon_pattern_live_wallpaper));
        }
        if(!isAppInstalled(context, "com.galnotor.calltracker")) {
            appsToInstall.add(new MyAdClass("com.galnotor.calltracker", R.drawable.icon_cell_tracker));
        }
        if(!isAppInstalled(context, "com.galnotor.catandmouse")) {
            appsToInstall.add(new MyAdClass("com.galnotor.catandmouse", R.drawable.icon_cats_and_mouse));
        }
        if(!isAppInstalled(context, "com.galnotor.callernamespeaker")) {
            appsToInstall.add(new MyAdClass("com.galnotor.callernamespeaker", R.drawable.icon_caller_name_speaker_new));
        }
        if(!isAppInstalled(context, "com.galnotor.flashlight")) {
            appsToInstall.add(new MyAdClass("com.galnotor.flashlight", R.drawable.icon_flashlight));
        }
        if(!isAppInstalled(context, "com.galnotor.flashalerts")) {
            appsToInstall.add(new MyAdClass("com.galnotor.flashalerts", R.drawable.icon_flashlight_alert));
        }
        if(!isAppInstalled(context, "com.galnotor.photocollage")) {
            appsToInstall.add(new MyAdClass("com.galnotor.photocollage", R.drawable.icon_photo_collage));
        }
        if(!isAppInstalled(context, "com.galnotor.pencileffectfree")) {
            appsToInstall.add(new MyAdClass("com.galnotor.pencileffectfree", R.drawable.icon_photo_sketch));
        }
        if(!isAppInstalled(context, "com.galnotor.postermaker")) {
            appsToInstall.add(new MyAdClass("com.galnotor.postermaker", R.drawable.icon_poster_maker));
        }
        if(!isAppInstalled(context, "com.galnotor.coloringbookforkids")) {
            appsToInstall.add(new MyAdClass("com.galnotor.coloringbookforkids", R.drawable.icon_kids_coloring_book));
        }
        if(!isAppInstalled(context, "com.galnotor.typoframes")) {
            appsToInstall.add(new MyAdClass("com.galnotor.typoframes", R.drawable.icon_typo_frames));
        }
        if(!isAppInstalled(context, "com.galnotor.stylishtext")) {
            appsToInstall.add(new MyAdClass("com.galnotor.stylishtext", R.drawable.icon_stylish_text));
        }
        if(!isAppInstalled(context, "com.galnotor.pianomaster")) {
            appsToInstall.add(new MyAdClass("com.galnotor.pianomaster", R.drawable.icon_piano_keyboard));
        }

        Vector<MyAdClass> appsToReturn = new Vector<>();

        // Each pass removes the chosen element, so later draws cannot repeat it. With only two
        // candidates, passes one and two take both, and pass three breaks, returning two entries.
        for (int i=0; i<4; i++){
            if(!appsToInstall.isEmpty()) {
                appsToReturn.add(appsToInstall.remove(RANDOM.nextInt(appsToInstall.size())));
            }else {
                break;
            }
        }
        return appsToReturn;
    }

    /**
     * Any exception from getPackageInfo counts as not installed, not only a missing-package error,
     * and is logged under MN_WALL; a found package returns true.
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (Exception e) {
            Log.e("MN_WALL", "isAppInstalled: "+e );
            app_installed = false;
        }
        return app_installed;
    }

    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

}
