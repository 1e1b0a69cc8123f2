// Stand-in for the Facebook Audience Network SDK, which no registry here serves:
// a banner view that loads no ad: every load reports no fill to its listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError());
        }
    }

    public void destroy() {
        adListener = null;
    }
}
