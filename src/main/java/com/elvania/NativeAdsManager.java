/*
 * Keeps one shared, lazily created list of native ads and hands them out round-robin: addNativeAd
 * appends, getNextNativeAd cycles through the list, and cleanAdList drops the list but keeps the
 * cursor.
 */
package com.elvania;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    private static int adItemNumber = -1;
    private static List<NativeAd> mNativeAds = null;

    public static NativeAd getNextNativeAd() {
        if (mNativeAds == null || mNativeAds.size() < 1) {
            return null;
        }

        // The cursor starts at -1, so the first call returns index 0; with three ads, successive
        // calls return 0, 1, 2, 0.
        if (++adItemNumber >= mNativeAds.size()) {
            adItemNumber = 0;
        }
        return mNativeAds.get(adItemNumber);
    }

    public static void addNativeAd(NativeAd nativeAd) {
        if (mNativeAds == null) {
            mNativeAds = new ArrayList<>();
        }
        mNativeAds.add(nativeAd);
    }

    public static void cleanAdList() {
        if (mNativeAds != null) {
            mNativeAds = null;
        }
    }
}
