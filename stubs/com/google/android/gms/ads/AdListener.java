// Stand-in for Google Mobile Ads' AdListener: the callbacks an AdView reports to, each empty.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
