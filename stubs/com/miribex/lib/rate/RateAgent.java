// Stand-in for the maker's library class com.miribex.lib.rate.RateAgent: asks the user to rate the
// app on its store page, once they have come back a few times.
package com.miribex.lib.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.miribex.lib.feedback.Feedback;
import com.miribex.lib.store.StoreUtil;

public class RateAgent {
    private static final String STORE = "RateAgent";
    private static final int ENTRIES_BEFORE_PROMPT = 3;

    public static void showDialog(final Activity activity, Feedback feedback) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy it, please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    StoreUtil.save(activity, STORE, "answered", "rate");
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton("No, thanks", (dialog, which) -> StoreUtil.save(activity, STORE, "answered", "no"))
                .show();
    }

    /** Counts an entry; shows the dialog and gives true once enough entries have come and the user has not answered it. */
    public static boolean active(Activity activity, Feedback feedback) {
        if (StoreUtil.get(activity, STORE, "answered") != null) {
            return false;
        }
        String stored = StoreUtil.get(activity, STORE, "entries");
        int entries = (stored == null ? 0 : Integer.parseInt(stored)) + 1;
        StoreUtil.save(activity, STORE, "entries", String.valueOf(entries));
        if (entries < ENTRIES_BEFORE_PROMPT) {
            return false;
        }
        showDialog(activity, feedback);
        return true;
    }
}
