// Stand-in for the maker's library class com.miribex.lib.bitmap.BitmapUtil.
package com.miribex.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /** The decoded asset, or null when it can't be read. */
    public static Bitmap getImageFromAssetsFile(Resources res, String fileName) {
        try (InputStream in = res.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads only the picture's bounds (outWidth, outHeight) and closes the stream. */
    public static BitmapFactory.Options optionOfBitmapFromStream(InputStream in) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream stream = in) {
            BitmapFactory.decodeStream(stream, null, options);
        }
        return options;
    }
}
