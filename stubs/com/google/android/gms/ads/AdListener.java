// Stand-in for Google Mobile Ads (not served by any registry): only what the app calls. No network.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
