// Stand-in for the maker's library class com.miribex.lib.swap.SwapBitmap: a bitmap handed from one
// screen to the next.
package com.miribex.lib.swap;

import android.graphics.Bitmap;

public class SwapBitmap {
    public static Bitmap swapIn;
}
