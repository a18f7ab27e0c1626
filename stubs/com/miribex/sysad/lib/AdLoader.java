// Plain stand-in for the maker's ad loader com.miribex.sysad.lib.AdLoader: it loads no ad.
package com.miribex.sysad.lib;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdLoader {

    public void loadAdView(Activity activity, LinearLayout layout, String adUnitId) {
    }
}
