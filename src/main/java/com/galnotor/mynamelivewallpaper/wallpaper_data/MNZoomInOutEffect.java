/*
 * Animates an element by stepping its scale 0.02 per call between 0.1 and 1.6, reversing direction
 * at each bound, then rebuilding its matrix. The direction flag lives in this effect, not the
 * element, and starts false, so the first calls shrink. Each time the element shrinks to the
 * minimum, it moves to a new random spot before growing again.
 */
package com.galnotor.mynamelivewallpaper.wallpaper_data;

import android.graphics.Point;

public class MNZoomInOutEffect implements MNEffect {
    float scaleFactor = 0.02f;
    private boolean isScalingUp = false;

    @Override
    public void applyEffect(MNElement element) {
        if (isScalingUp) {
            element.scale += scaleFactor;
            // Going from 0.1 to the 1.6 cap takes about (1.6 - 0.1) / 0.02 = 75 calls, and the
            // clamp absorbs any overshoot.
            if (element.scale >= 1.6f) {
                element.scale = 1.6f;
                isScalingUp = false;
            }
        } else {
            element.scale -= scaleFactor;
            if (element.scale <= .1f) {
                element.scale = .1f;
                isScalingUp = true;
                // Fully shrunk: move to a new random position before growing again
                element.drawPosition.x = MNWallpaperService.random.nextInt(Math.abs(MNWallpaperService.mWallpaperWidth - bufferSize)) + bufferSize;
                element.drawPosition.y = MNWallpaperService.random.nextInt(Math.abs(MNWallpaperService.mWallpaperHeight - bufferSize)) + bufferSize;
                // The pivot is recomputed from the new position as the centre of the element's
                // size, so scaling stays centred.
                element.pivotPoint = new Point(element.drawPosition.x + element.elementSize.right / 2, element.drawPosition.y + element.elementSize.bottom / 2);
            }
        }
        // The translate comes first, then the scale about the pivot, so the element shrinks and
        // grows in place around its centre.
        element.matrix.reset();
        element.matrix.preTranslate(element.drawPosition.x, element.drawPosition.y);
        element.matrix.postScale(element.scale, element.scale, element.pivotPoint.x, element.pivotPoint.y);
    }
}
