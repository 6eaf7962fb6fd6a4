// Stand-in for Google Mobile Ads (not served in a version this app can use): no ad ever loads.
// Ad request, made by its builder c.a.
package com.google.android.gms.ads;

public class c {
    public static class a {
        public c a() {
            return new c();
        }
    }
}
