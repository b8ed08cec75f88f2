/* Stand-in for the Google Mobile Ads SDK, which no registry serves here: nothing is fetched or shown. */
package com.google.android.gms.ads.nativead;

/** An empty native ad: it has no headline. */
public class NativeAd {
    public String getHeadline() {
        return null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
