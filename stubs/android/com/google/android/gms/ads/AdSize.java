// Stand-in for the Google Mobile Ads SDK: the banner size only.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
