// Plain stand-in for the Flurry analytics SDK's com.flurry.android.FlurryAgent: it sends nothing.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public class FlurryAgent {

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }

    public static void logEvent(String event) {
    }

    public static void logEvent(String event, Map<String, String> parameters) {
    }
}
