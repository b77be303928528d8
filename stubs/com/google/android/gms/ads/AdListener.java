// Stand-in for the Google Mobile Ads SDK, an outside ad service: the callback an ad reports to.
package com.google.android.gms.ads;

/**
 * This has only onAdLoaded, unlike the SDK listener.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
