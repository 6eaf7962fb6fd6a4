// Stand-in for Google Mobile Ads (not served in a version this app can use): no ad ever loads.
// Rewarded video listener; a(b) grants the reward, a(int) failed to load.
package com.google.android.gms.ads.reward;

public interface d {
    void a();

    void b();

    void c();

    void d();

    void a(b rewardItem);

    void e();

    void a(int errorCode);

    void f();
}
