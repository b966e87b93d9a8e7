// Stand-in for the Google Mobile Ads SDK: a banner view that loads nothing (no fill) and stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    // No ad is ever filled, so the banner takes no room on the screen.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void loadAd(AdRequest request) {
        Log.d("AdView", LoadAdError.noFill().toString());
    }
}
