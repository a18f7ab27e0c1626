// Plain stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdView.
package com.google.android.gms.ads;

public class AdView {

    public void destroy() {
    }
}
