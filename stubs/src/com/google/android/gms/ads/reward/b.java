// Stand-in for Google Mobile Ads (not served in a version this app can use): no ad ever loads.
// The reward a rewarded video grants.
package com.google.android.gms.ads.reward;

public interface b {
}
