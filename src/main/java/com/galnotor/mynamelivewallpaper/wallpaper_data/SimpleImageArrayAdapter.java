/*
 * Shows each entry, an image resource ID, as an image in both the collapsed spinner and its
 * drop-down list. Both view methods build the view the same way.
 */
package com.galnotor.mynamelivewallpaper.wallpaper_data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnotor.mynamelivewallpaper.Utils;

class SimpleImageArrayAdapter extends ArrayAdapter<Integer> {
    private Integer[] images;
    private int imageWidth;
    private int imageHeight;

    SimpleImageArrayAdapter(Context context, Integer[] values, int imgWidth, int imgHeight) {
        // The standard spinner layout only satisfies the constructor, since both view methods are
        // overridden and never inflate it.
        super(context, android.R.layout.simple_spinner_item, values);
        images = values;
        imageWidth = imgWidth;
        imageHeight = imgHeight;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getImageForPosition(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getImageForPosition(position);
    }

    /**
     * A new ImageView is built and its bitmap decoded on every call, because convertView is never
     * reused.
     */
    private View getImageForPosition(int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The bitmap is decoded sampled to the target size, and CENTER_INSIDE fits it without
        // cropping or distortion.
        imageView.setImageBitmap(Utils.decodeSampledBitmapFromResource(getContext().getResources(), images[position], imageWidth, imageHeight));
        return imageView;
    }
}
