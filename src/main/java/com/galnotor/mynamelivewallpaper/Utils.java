package com.galnotor.mynamelivewallpaper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The backgrounds the wallpaper offers, and helpers to decode them at the size they are shown.
 */
public class Utils {

    /**
     * App images, chosen by index (given_image) in the settings screen.
     */
    public static final Integer[] BG_IMAGES = {R.drawable.bg_image_1, R.drawable.bg_image_2, R.drawable.bg_image_3};

    /**
     * Tiles for the texture background, chosen by index (given_pattern).
     */
    public static final Integer[] BG_PATTERNS = {R.drawable.bg_pattern_1, R.drawable.bg_pattern_2, R.drawable.bg_pattern_3};

    /**
     * The largest power of two that keeps both sides of the decoded image at least as large as
     * the requested size; 1 when no size is requested (0, as a wallpaper size that is not set).
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            final int halfHeight = options.outHeight / 2;
            final int halfWidth = options.outWidth / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
