// Stand-in for Google Mobile Ads (not served by any registry): a plain banner view that shows nothing
// of its own. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the real AdView fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
