// Stand-in for the ad SDK's interstitial ad: a load answers on the main looper, and show() records that it was shown.
// No ad is fetched or displayed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public boolean shown;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * This always reports a load, whereas the SDK can fail one.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public void show() {
        shown = true;
    }
}
