// Stand-in for the Google Mobile Ads SDK's listener (not rebuilt): no ad opens, so none closes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
