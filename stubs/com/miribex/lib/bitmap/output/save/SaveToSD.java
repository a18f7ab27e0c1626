// Stand-in for the maker's library class com.miribex.lib.bitmap.output.save.SaveToSD: writes a
// bitmap to a new file in the shared Pictures folder.
package com.miribex.lib.bitmap.output.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveToSD {
    /** The app's own folder under Pictures; the app sets it when it starts. */
    public static String appFolder = "";

    public static void saveImage(Context context, Bitmap bitmap, SaveDIR dir, Bitmap.CompressFormat format, SaveDoneListener listener) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appFolder);
        String ending = format == Bitmap.CompressFormat.JPEG ? ".jpg" : format == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ending);
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Can't make " + folder);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(format, 100, out)) {
                    throw new IOException("Can't write " + file);
                }
            }
        } catch (Exception e) {
            listener.onSavingException(e);
            return;
        }
        listener.onSaveDone(file.getPath(), Uri.fromFile(file));
    }
}
