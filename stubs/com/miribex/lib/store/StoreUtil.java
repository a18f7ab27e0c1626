// Stand-in for the maker's library class com.miribex.lib.store.StoreUtil: text values in named
// SharedPreferences.
package com.miribex.lib.store;

import android.content.Context;

public class StoreUtil {

    /** The stored value, or null when unset. */
    public static String get(Context context, String store, String key) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void save(Context context, String store, String key, String value) {
        context.getSharedPreferences(store, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
