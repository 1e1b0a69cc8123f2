/*
 * Holds one on-screen copy of a rendered name: its position, pivot, angle, scale and a Matrix that
 * its MNEffect rebuilds every frame. draw paints the shared name bitmap through that matrix.
 */
package com.galnotor.mynamelivewallpaper.wallpaper_data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

public class MNElement {

    public MNEffect mnEffect;//spin, marquee or zoom
    Point drawPosition;
    Point pivotPoint;
    float scale = 1.0f;
    float angle = 0.0f;
    Matrix matrix;
    /**
     * These bounds start at 0,0, so right and bottom equal the bitmap's width and height.
     */
    Rect elementSize;
    private Paint drawPaint = new Paint();

    public MNElement(int textSize, int color, final Point drawPoint, Point rotatePoint, Rect elementSize) {
        drawPaint.setTextSize(textSize);
        drawPaint.setAntiAlias(true);
        // SRC_ATOP keeps the bitmap's alpha and replaces its color, so the white text is drawn in
        // the given color.
        drawPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        this.drawPosition = drawPoint;
        this.pivotPoint = rotatePoint;
        matrix = new Matrix();
        this.elementSize = elementSize;
    }

    public void draw(Canvas canvas, Bitmap renderBitmap) {
        canvas.drawBitmap(renderBitmap, matrix, drawPaint);
    }

}
