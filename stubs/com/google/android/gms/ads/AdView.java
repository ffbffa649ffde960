// Stand-in for Google Mobile Ads (not served by Maven Central; an ad service is not rebuilt here).
// A banner that never has an ad: an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
