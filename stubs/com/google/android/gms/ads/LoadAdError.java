/* Stand-in for the Google Mobile Ads SDK, which no registry serves here: nothing is fetched or shown. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
