// Stand-in for Google Mobile Ads (not served in a version this app can use): no ad ever loads.
package com.google.android.gms.ads.reward;

/**
 * Empty here, while the SDK's RewardItem declares getType() and getAmount().
 */
public interface RewardItem {
}
