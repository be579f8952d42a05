// Stand-in for the ad SDK: what an ad tells as it loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * The SDK's listener has more callbacks than this one.
     */
    public void onAdLoaded() {
    }
}
