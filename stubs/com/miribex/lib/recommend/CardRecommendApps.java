// Plain stand-in for the maker's cross-promotion card com.miribex.lib.recommend.CardRecommendApps
// (an ad): a dialog that lists the maker's other apps.
package com.miribex.lib.recommend;

import android.app.Activity;
import android.app.AlertDialog;

import com.miribex.lib.recommend.local.RecAppPacks;

public class CardRecommendApps {

    public static void recommend(Activity activity, int colour) {
        new AlertDialog.Builder(activity)
                .setTitle("More apps")
                .setItems(RecAppPacks.getPackages(activity.getPackageName()).toArray(new String[0]), null)
                .show();
    }
}
