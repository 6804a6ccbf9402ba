/*
 * Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads is not served in a usable form).
 * It asks no ad server for anything: an ad it is asked to load stays loading and never fills, so
 * isLoaded() is always false and no screen shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loading = true;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
