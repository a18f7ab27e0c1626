// Stand-in for the maker's library interface com.miribex.lib.bitmap.OnBitmapCropListener.
package com.miribex.lib.bitmap;

import android.graphics.Bitmap;

public interface OnBitmapCropListener {
    /** The loaded bitmap, or null when the picture could not be read. */
    void onBitmapCropFinish(Bitmap bmp);
}
