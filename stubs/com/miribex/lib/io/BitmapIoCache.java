// Stand-in for the maker's library class com.miribex.lib.io.BitmapIoCache: a PNG file cache in
// the app's temporary folder.
package com.miribex.lib.io;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapIoCache {

    /** Writes the bitmap as PNG to the cache file named by key; its path, or null on failure. */
    public static String putPNG(String key, Bitmap bitmap) {
        File file = new File(System.getProperty("java.io.tmpdir"), key + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getPath() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
