// Stand-in for Google Mobile Ads (not served in a version this app can use): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Requests nothing and never calls the listener, whereas the SDK's loadAd fetches an ad and
     * reports through AdListener.
     */
    public void loadAd(AdRequest request) {
    }
}
