// Stand-in for the maker's library class com.miribex.lib.follow.FollowInstagram.
package com.miribex.lib.follow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class FollowInstagram {

    /** Opens Instagram. */
    public static void follow(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
