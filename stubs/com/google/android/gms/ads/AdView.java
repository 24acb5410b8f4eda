/*
 * Stand-in for the Google Mobile Ads SDK banner: a plain solid bar once an ad is loaded. No network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only colours the bar; the real loadAd fetches an ad over the network.
     */
    public void loadAd(AdRequest request) {
        if (adSize != null && adUnitId != null)
            setBackgroundColor(Color.rgb(255, 193, 7));
    }
}
