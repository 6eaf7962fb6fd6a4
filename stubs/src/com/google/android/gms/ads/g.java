// Stand-in for Google Mobile Ads (not served in a version this app can use): no ad ever loads.
// Interstitial ad: a() tells whether one is loaded, which is never.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    public g(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c request) {
    }

    public void a(a listener) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
