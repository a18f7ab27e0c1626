// Stand-in for the maker's library class com.miribex.lib.checkinstall.CheckInstallApp.
package com.miribex.lib.checkinstall;

import android.content.Context;

import com.miribex.lib.share.ShareOtherApp;

import java.util.List;

public class CheckInstallApp {

    /** True when every one of the packages is installed. */
    public static boolean appsInstalled(Context context, List<String> packages) {
        for (String packageName : packages) {
            if (!ShareOtherApp.isAppInstall(context, packageName)) {
                return false;
            }
        }
        return true;
    }
}
