// Stand-in for Google Mobile Ads (not served in a version this app can use): no ad ever loads.
// h.a(context) hands out the rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.c;

public class h {
    public static c a(Context context) {
        return new c();
    }
}
