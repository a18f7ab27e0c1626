// Plain stand-in for the hook of the ad SDK whose shell activities are PkcActivity, TrActivity and
// YhActivity. With no ad to show, only Back in a shell (kind 2) does anything: it closes it.
package com.miribex.instabokeh.activity;

import android.app.Activity;
import android.content.Context;

public class Hl {

    public static void b(Activity activity, int kind, String tag) {
        if (kind == 2) {
            activity.finish();
        }
    }

    public static void fAO(Context base) {
    }
}
