// Stand-in for the maker's library class com.miribex.lib.io.CameraTakenUri.
package com.miribex.lib.io;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class CameraTakenUri {

    /** For a picker that hands the picture back as a bitmap in its "data" extra: caches it, gives its file Uri. */
    public static Uri uriFromCamera(Intent data) {
        Object bitmap = data.getExtras().get("data");
        if (!(bitmap instanceof Bitmap)) {
            return null;
        }
        String path = BitmapIoCache.putPNG("cameratakenpic", (Bitmap) bitmap);
        return path == null ? null : Uri.fromFile(new File(path));
    }
}
