/*
 * Draws a grid of round color swatches, six per row, followed by a picker button, and lets the
 * user toggle which colors are selected. The list is built from shared preferences at
 * construction: colors from MNConstants.bgColorSet, then user colors, each flagged by whether its
 * value is in the saved "text_color" set. createRects turns the list into one cell per entry.
 * onDraw and onTouchEvent both pair cell i with entry i, so the cells are rebuilt whenever the
 * list changes. A LayoutChangeListner is told the new height when a row wraps, and is asked to
 * pick a color when the picker is tapped.
 */
package com.galnotor.mynamelivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galnotor.mynamelivewallpaper.wallpaper_data.MNConstants;
import com.galnotor.mynamelivewallpaper.wallpaper_data.MNPreferenceUtil;

import java.util.ArrayList;
import java.util.Set;
import java.util.Vector;

public class CustomTextColor extends View {

    /**
     * One cell per colorData entry, in the same order; rebuilt on layout and on every list change.
     */
    private Vector<RectF> rectVector;
    private Vector<ColorDataClass> colorData = new Vector<>();
    private Bitmap colorPickerBitmap;
    private Bitmap rightSign;
    private LayoutChangeListner changeListner;
    private Paint colorPaint;
    private int numberOfbuttons;

    public CustomTextColor(Context context) {
        super(context);
        init();
    }

    public CustomTextColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextColor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public Vector<ColorDataClass> getColorData() {
        return colorData;
    }

    public void setColorData(Vector<ColorDataClass> colorData) {
        this.colorData = colorData;
        createRects();
        invalidate();
    }

    public void setOnLayoutChangeListner(LayoutChangeListner changeListner) {
        this.changeListner = changeListner;
    }

    private void init() {
        colorPickerBitmap = ImageFactory.getBitmap(R.drawable.color_picker_icon, getContext());
        rightSign = ImageFactory.getBitmap(R.drawable.check_white, getContext());
        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
        colorPaint.setDither(true);
        colorPaint.setColor(Color.BLACK);
        initilizeColorVector();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the width from super and sets the height to icon height times (entries / 6 + 2),
        // using integer division. For 13 entries, 13 / 6 = 2, so the height is 4 icon heights.
        // That covers three rows 1.1 icon heights apart after a half-icon top offset, whose bottom
        // is at 0.5 + 2.2 + 1 = 3.7.
        setMeasuredDimension(getMeasuredWidth(), colorPickerBitmap.getHeight() * ((colorData.size() / 6) + 2));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        createRects();
    }

    private void createRects() {

        numberOfbuttons = colorData.size();
        rectVector = new Vector<>();
        float y = (colorPickerBitmap.getHeight() / 2f);
        // Starts one column left of the view so the first step of the loop puts the first cell at
        // x = 0.
        float x = -(getWidth() / 6f);
        int counter = 0;
        for (int i = 0; i < numberOfbuttons; i++) {

            // six buttons per row
            if (counter == 6) {
                // Rows are spaced 1.1 icon heights apart, which leaves a gap of 0.1 icon height
                // between cells.
                y = y + colorPickerBitmap.getHeight() * 1.1f;
                x = -(getWidth() / 6f);
                counter = 0;
                // Called without a null check on each wrap, so a listener must be set before
                // layout whenever there are more than six entries; it gets the same height as
                // onMeasure, once per extra row.
                changeListner.change(colorPickerBitmap.getHeight() * ((colorData.size() / 6) + 2));
            }

            x = x + (getWidth() / 6f);

            // Each cell is a sixth of the view width wide and one icon height tall.
            rectVector.add(new RectF(x, y, x + (getWidth() / 6f), y + colorPickerBitmap.getHeight()));

            counter++;

        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        for (int i = 0; i < rectVector.size(); i++) {
            // Largest square centered in the cell, with side min(width, height); the picker icon
            // and the check mark are scaled into it.
            RectF finalRect = new RectF(rectVector.get(i).centerX() - Math.min(rectVector.get(i).width(), rectVector.get(i).height()) / 2, rectVector.get(i).centerY() - Math.min(rectVector.get(i).width(), rectVector.get(i).height()) / 2, rectVector.get(i).centerX() + Math.min(rectVector.get(i).width(), rectVector.get(i).height()) / 2, rectVector.get(i).centerY() + Math.min(rectVector.get(i).width(), rectVector.get(i).height()) / 2);
            if (colorData.get(i).isColorPicker()) {

                canvas.drawBitmap(colorPickerBitmap, null, finalRect, null);

            } else {

                colorPaint.setColor(colorData.get(i).getColor());
                canvas.drawCircle(rectVector.get(i).centerX(), rectVector.get(i).centerY(),
                        Math.min(rectVector.get(i).width(), rectVector.get(i).height()) / 2,
                        colorPaint);
                if (colorData.get(i).isColorSelected()) {
                    canvas.drawBitmap(rightSign, null, finalRect, null);
                }
            }
        }
    }

    private void initilizeColorVector() {

        ArrayList<Integer> textselectedColorVector;

        SharedPreferences mnSharedPreference = MNPreferenceUtil.getMnSharedPreference(getContext());

        // Colors are stored as decimal strings of color ints. When the key is absent, the
        // bgColorSet default makes every predefined color start selected. A string that is not an
        // integer makes parseInt throw.
        Set<String> textSelectedColorSet = mnSharedPreference.getStringSet("text_color", MNConstants.bgColorSet);   // For getting the Color selected By User

        textselectedColorVector = new ArrayList<>();
        for (String selectedColor : textSelectedColorSet) {
            textselectedColorVector.add(Integer.parseInt(selectedColor));
        }

        ArrayList<Integer> predefinedColorVector = new ArrayList<>();

        for (String predefinedColor : MNConstants.bgColorSet) {
            predefinedColorVector.add(Integer.parseInt(predefinedColor));
        }

        Set<String> userColorset_text = mnSharedPreference.getStringSet(
                "user_color_bg", MNConstants.blankSet);
        ArrayList<Integer> userColorVector_syncText = new ArrayList<>();
        for (String userColor : userColorset_text) {
            userColorVector_syncText.add(Integer.parseInt(userColor));
        }

        for (int color : predefinedColorVector) {
            // Predefined colors come first, in that set's iteration order, each selected only if
            // its value is in the saved selection.
            colorData.add(new ColorDataClass(color, textselectedColorVector.contains(color), true, false));
        }

        for (int color : userColorVector_syncText) {
            colorData.add(new ColorDataClass(color, textselectedColorVector.contains(color), false, false));
        }

        // trailing color picker button
        colorData.add(new ColorDataClass(0, false, true, true));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // Only ACTION_DOWN is handled: a hit on the picker calls picColor, and a hit on any other
        // cell flips that swatch's selected flag. Flags change only in memory; nothing here writes
        // the preferences.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {

            for (int i = 0; i < rectVector.size(); i++) {
                if (rectVector.get(i).contains(e.getX(), e.getY())) {
                    if (colorData.get(i).isColorPicker()) {
                        changeListner.picColor();
                    } else if (colorData.get(i).isColorSelected()) {
                        colorData.get(i).setColorSelected(false);
                    } else {
                        colorData.get(i).setColorSelected(true);
                    }
                }
            }

            invalidate();
        }

        return true;
    }


    public void setNewColor(int newColor) {
        // Inserts before the last entry so the picker stays at the end; the new color starts
        // unselected. Needs a non-empty list, or the index would be -1.
        colorData.add(colorData.size() - 1, new ColorDataClass(newColor, false, false, false));
        createRects();
        invalidate();
    }

    public interface LayoutChangeListner {
        void change(float height);

        void picColor();
    }
}
