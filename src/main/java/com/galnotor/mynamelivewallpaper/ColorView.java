/*
 * A circular colour picker drawn into an offscreen bitmap: an outer rainbow sweep ring, a middle
 * black-to-colour-to-white sweep ring, and a solid centre disc with a check icon on top. Touches
 * read the pixel under the finger from that bitmap, so layout must have created it first. Touching
 * the outer ring changes the middle ring's middle colour stop. Touching anywhere inside the outer
 * circle recolours the centre, and touching the centre disc reports its colour through the
 * ColorSelected listener.
 */
package com.galnotor.mynamelivewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorView extends View {
    private Bitmap bitmap, bitmapCkeck;
    private Paint mainPaint;
    private Paint gradientPaint, threeColorGradiantPaint;
    private int innerCircleRadius;
    private int outerCircleRadius;
    private int middleCircleRadius;
    /**
     * Red at both ends closes the seam where the sweep wraps around.
     */
    private int[] colors = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
            0xFF0000FF, 0xFFFF00FF, 0xFFFFFFFF, 0xFFFF0000}; //gradient colors
    /**
     * Index 1 is overwritten with the colour picked on the outer ring.
     */
    private int[] innerColors = {Color.BLACK, 0xFFFF0000, Color.WHITE};
    public Canvas bitmapCanvas;
    Region region; //inner circle region
    private ColorSelected colorSelected;


    public ColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorView(Context context) {
        super(context);
        init();
    }

    public void setColorSelected(ColorSelected colorSelected) {
        this.colorSelected = colorSelected;
    }

    private void init() {
        bitmap = null;
        mainPaint = new Paint();//used to draw circle
        mainPaint.setAntiAlias(true);
        mainPaint.setColor(0xFFFF0000);
        threeColorGradiantPaint = new Paint();
        threeColorGradiantPaint.setAntiAlias(true);
        threeColorGradiantPaint.setColor(Color.WHITE);
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        bitmapCkeck = ImageFactory.getBitmap(R.drawable.check_color_picker, getContext());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Created only once, at the first layout size; later layouts keep it and only recompute
        // the region, the radii and the canvas.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        //region bounding the inner circle (radius of a sixth of the width)
        Path path = new Path();
        path.addCircle(getWidth() / 2, getHeight() / 2, getWidth() / 6, Path.Direction.CW);
        RectF r = new RectF();
        path.computeBounds(r, true);
        region = new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
        // For a 600-pixel-wide view the radii are 100, 300 and 200 pixels.
        innerCircleRadius = getWidth() / 6;
        outerCircleRadius = getWidth() / 2;
        middleCircleRadius = getWidth() / 3;
        bitmapCanvas = new Canvas(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the first layout.
        if (bitmapCanvas == null)
            return;
        SweepGradient gradient = new SweepGradient(getWidth() / 2, getHeight() / 2, colors, null);
        SweepGradient innerGradient = new SweepGradient(getWidth() / 2, getHeight() / 2, innerColors, null);
        gradientPaint.setShader(gradient);
        threeColorGradiantPaint.setShader(innerGradient);
        // Drawn largest first, so each smaller circle covers the middle of the one before, leaving
        // two rings and a disc.
        bitmapCanvas.drawCircle(getWidth() / 2, getHeight() / 2, outerCircleRadius, gradientPaint);
        bitmapCanvas.drawCircle(getWidth() / 2, getHeight() / 2, middleCircleRadius, threeColorGradiantPaint);
        bitmapCanvas.drawCircle(getWidth() / 2, getHeight() / 2, innerCircleRadius, mainPaint);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Shifting by one halves the sums, centring the check icon at its own size.
        canvas.drawBitmap(bitmapCkeck, null, new RectF((getWidth() - bitmapCkeck.getWidth()) >> 1, (getHeight() - bitmapCkeck.getHeight()) >> 1, (getWidth() + bitmapCkeck.getWidth()) >> 1, (getHeight() + bitmapCkeck.getHeight()) >> 1), null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {

            int evX = (int) event.getX();
            int evY = (int) event.getY();
            // Strict bounds keep the coordinates valid for getPixel on the view-sized bitmap.
            if (evX > 0 && evX < getWidth() && evY > 0 && evY < getHeight()) {
                int distanceFromCenter = (int) Math.sqrt(Math.pow(evX - getWidth() / 2, 2) + Math.pow(evY - getHeight() / 2, 2));
                int selectedColor = bitmap.getPixel(evX, evY);

                // Only the band strictly between the middle and outer radii counts as the outer
                // ring; points exactly on a radius are excluded.
                if (distanceFromCenter < outerCircleRadius && distanceFromCenter > middleCircleRadius) {
                    innerColors[1] = selectedColor;
                } else if (distanceFromCenter < innerCircleRadius) {
                    // Throws if no listener was set through setColorSelected before a tap on the
                    // centre.
                    colorSelected.selectedColor(selectedColor);
                }
                // This also catches the middle ring. With width 600, a touch at (300, 120) is 180
                // from the centre, neither above 200 nor below 100, so only the centre disc takes
                // that pixel's colour.
                if (distanceFromCenter < outerCircleRadius) {
                    mainPaint.setColor(selectedColor);
                }
                invalidate();
            }
        }
        // Every event is consumed, including those outside the view bounds.
        return true;
    }


    public interface ColorSelected {
        void selectedColor(int color);
    }
}
