// Stand-in for Google Mobile Ads, which no registry here serves:
// the banner size that fits the screen's width, as tall as a phone's banner (in dp).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
