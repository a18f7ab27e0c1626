// Stand-in for the maker's library class com.miribex.lib.recommend.local.RecAppPacks: the maker's
// other apps.
package com.miribex.lib.recommend.local;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecAppPacks {

    /** The maker's other apps, less the one asking. */
    public static List<String> getPackages(String ownPackage) {
        List<String> packages = new ArrayList<>(Arrays.asList(
                "com.miribex.PhotoFeeling", "com.miribex.instablend", "com.miribex.stylephotomirror", "com.miribex.styleinstabox"));
        packages.remove(ownPackage);
        return packages;
    }
}
