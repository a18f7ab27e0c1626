// Stand-in for the maker's library class com.miribex.lib.sysutillib.SysInfoUtil.
package com.miribex.lib.sysutillib;

import android.content.Context;
import android.content.pm.PackageManager;

public class SysInfoUtil {

    /** True when the device has no WebView, so that a web page (an ad) may not open. */
    public static boolean isWebViewMayNotOpen(Context context) {
        return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }
}
