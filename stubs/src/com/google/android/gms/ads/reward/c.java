// Stand-in for Google Mobile Ads (not served in a version this app can use): no ad ever loads.
// Rewarded video ad: a() tells whether one is loaded, which is never.
package com.google.android.gms.ads.reward;

import android.content.Context;

public class c {
    public void a(d listener) {
    }

    public void a(String adUnitId, com.google.android.gms.ads.c request) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }

    public void a(Context context) {
    }

    public void b(Context context) {
    }
}
