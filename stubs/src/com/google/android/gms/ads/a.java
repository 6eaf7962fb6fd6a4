// Stand-in for Google Mobile Ads (not served in a version this app can use): no ad ever loads.
// Ad listener: a() loaded, a(int) failed to load, c() closed, e() left the app.
package com.google.android.gms.ads;

public class a {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void e() {
    }
}
