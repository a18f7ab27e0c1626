// Stand-in for the maker's library interface com.miribex.lib.filter.listener.OnPostFilteredListener.
package com.miribex.lib.filter.listener;

import android.graphics.Bitmap;

public interface OnPostFilteredListener {
    void postFiltered(Bitmap bitmap);
}
