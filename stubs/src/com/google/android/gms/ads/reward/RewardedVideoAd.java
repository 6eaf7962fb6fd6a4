// Stand-in for Google Mobile Ads (not served in a version this app can use): no ad ever loads.
// isLoaded() tells whether an ad is loaded, which is never.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    /**
     * Requests nothing, so the listener is never called, unlike the SDK.
     */
    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
