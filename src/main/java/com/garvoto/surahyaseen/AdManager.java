/*
 * Builds an interstitial ad for a given context, starts loading it, shows it as soon as it loads,
 * and returns the ad object to the caller.
 */
package com.garvoto.surahyaseen;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    public static InterstitialAd loadAdMobInterstitial(Context cntx)
    {
        final InterstitialAd iAd = new InterstitialAd(cntx);
        iAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdListener iAdLst = new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                // The isLoaded check makes sure show() runs only on an ad that is ready.
                if(iAd.isLoaded())
                    iAd.show();

            }

        };
        iAd.setAdListener(iAdLst);
        AdRequest interstitialRequest = new AdRequest.Builder()
                .build();
        iAd.loadAd(interstitialRequest);
        return iAd;
    }
}
