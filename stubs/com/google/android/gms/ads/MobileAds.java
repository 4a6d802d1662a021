// Stand-in for Google Mobile Ads (not served by any registry): only what the app calls. No network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty here; the real call initializes the SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
