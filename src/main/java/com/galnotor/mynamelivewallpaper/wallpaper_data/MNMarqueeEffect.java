/*
 * Slides an element a fixed number of pixels each frame, either across or down. When it reaches
 * the far edge, it reappears just outside the opposite edge at a random cross position and with a
 * new speed.
 */
package com.galnotor.mynamelivewallpaper.wallpaper_data;

public class MNMarqueeEffect implements MNEffect {

    int speedFactor = 1;
    boolean isVertical = false;


    public void applyEffect(MNElement mnElement) {

        if (isVertical) {

            mnElement.drawPosition.y += speedFactor;
            if (mnElement.drawPosition.y >= MNWallpaperService.mWallpaperHeight) {
                // Using minus the bitmap height puts the name fully above the top edge; a 40 px
                // tall name restarts at y = -40.
                mnElement.drawPosition.y = -(mnElement.elementSize.bottom);
                // Math.abs keeps the bound passed to nextInt positive. With a width of 1080, x
                // lands in 50..1079.
                mnElement.drawPosition.x = MNWallpaperService.random.nextInt(Math.abs(MNWallpaperService.mWallpaperWidth - bufferSize)) + bufferSize;
                // After a restart the speed is 1 to 4 px, slower than the 3 to 5 px set when the
                // element is created.
                speedFactor = MNWallpaperService.random.nextInt(4) + 1;
            }
        } else {

            mnElement.drawPosition.x += speedFactor;
            if (mnElement.drawPosition.x >= MNWallpaperService.mWallpaperWidth) {
                mnElement.drawPosition.x = -(mnElement.elementSize.right);
                mnElement.drawPosition.y = MNWallpaperService.random.nextInt(Math.abs(MNWallpaperService.mWallpaperHeight - bufferSize)) + bufferSize;
                speedFactor = MNWallpaperService.random.nextInt(4) + 1;
            }
        }

        mnElement.matrix.reset();
        mnElement.matrix.preTranslate(mnElement.drawPosition.x, mnElement.drawPosition.y);

    }

}
