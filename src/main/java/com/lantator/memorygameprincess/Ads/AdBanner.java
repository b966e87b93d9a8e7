/*
 * Adds a banner ad view to a given LinearLayout and starts loading an ad into it. The constructor
 * launches an AsyncTask whose background step posts the work with runOnUiThread. There the AdView
 * is built for act, sized as a standard banner, added to reklam, then given a fresh request.
 */
package com.lantator.memorygameprincess.Ads;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBanner extends AppCompatActivity {

    Activity act;
    AdRequest request;
    AsyncTask aTask;
    LinearLayout reklam;
    AdView adView;

    public AdBanner(Activity act, LinearLayout reklam) {
        this.act = act;
        this.reklam = reklam;

        aTask = new AdMob().execute();
    }

    private class AdMob extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

        }
        protected String doInBackground(String... param) {
            runOnUiThread(() -> {
                adView = new AdView(act);
                adView.setAdUnitId(AdsUnitID.BANNER);
                adView.setAdSize(AdSize.BANNER);
                reklam.addView(adView);
                request = new AdRequest.Builder().build();
                adView.loadAd(request);

            });

            // The result is unused; the task returns null.
            return null;
        }
    }
}
