/*
 * Turns an element about its pivot by angleBuffer degrees per frame in one fixed direction,
 * wrapping the angle at 0 or 360 and counting full turns. After three turns it moves the element
 * to a random spot and puts the pivot back at the bitmap's center. The matrix is rebuilt from
 * scratch on every call, so no transform carries over between frames.
 */
package com.galnotor.mynamelivewallpaper.wallpaper_data;

import android.graphics.Point;

public class MNSpinEffect implements MNEffect {


    /**
     * Degrees turned per frame; the service overwrites it with a value from 2 to 5.
     */
    float angleBuffer = 1.5f;
    private int spinCount;
    boolean isClockWise = true;


    public void applyEffect(MNElement mnElement) {

        if (isClockWise) {
            mnElement.angle += angleBuffer;

            // Wrapping back to 0 keeps the angle within 0..360, and each wrap counts as one full
            // turn.
            if (mnElement.angle >= 360) {
                spinCount++;
                mnElement.angle = 0;
                if (spinCount >= 3) {
                    spinCount = 0;
                    // shuffle this element after 3 complete rotations
                    mnElement.drawPosition.x = MNWallpaperService.random.nextInt(Math.abs(MNWallpaperService.mWallpaperWidth - bufferSize)) + bufferSize;
                    mnElement.drawPosition.y = MNWallpaperService.random.nextInt(Math.abs(MNWallpaperService.mWallpaperHeight - bufferSize)) + bufferSize;


                    mnElement.pivotPoint = new Point(mnElement.drawPosition.x + mnElement.elementSize.right/2,
                            mnElement.drawPosition.y + mnElement.elementSize.bottom/2);

                }
            }
        } else {
            mnElement.angle -= angleBuffer;
            if (mnElement.angle <= 0) {
                spinCount++;
                mnElement.angle = 360;
                if (spinCount >= 3) {

                    spinCount = 0;//get back to 0, after 3 full rotation
                    //shuffle this element after 3 spin or complete rotation
                    mnElement.drawPosition.x = MNWallpaperService.random.nextInt(Math.abs(MNWallpaperService.mWallpaperWidth - mnElement.elementSize.right * 2)) + mnElement.elementSize.right;
                    mnElement.drawPosition.y = MNWallpaperService.random.nextInt(Math.abs(MNWallpaperService.mWallpaperHeight - mnElement.elementSize.bottom * 2)) + mnElement.elementSize.bottom;
                    mnElement.pivotPoint = new Point(mnElement.drawPosition.x + mnElement.elementSize.right/2,
                            mnElement.drawPosition.y + mnElement.elementSize.bottom/2);

                }
            }
        }
        mnElement.matrix.reset();
        mnElement.matrix.preTranslate(mnElement.drawPosition.x, mnElement.drawPosition.y);
        // The pivot is in screen coordinates (drawPosition plus half the size), so rotating after
        // the translate turns the bitmap about its own center.
        mnElement.matrix.postRotate(mnElement.angle, mnElement.pivotPoint.x, mnElement.pivotPoint.y);

    }

}
