// Stand-in for the maker's library class com.miribex.lib.share.ShareOtherApp.
package com.miribex.lib.share;

import android.content.Context;
import android.content.pm.PackageManager;

public class ShareOtherApp {

    public static boolean isAppInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
