// Stand-in for the maker's library class com.miribex.lib.bitmap.AsyncBitmapCropExecute: loads a
// picture off the UI thread, scaled so that its longer side is at most a given size.
package com.miribex.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

public class AsyncBitmapCropExecute {

    public static void asyncBitmapCrop(final Context context, final Uri uri, final int max, final OnBitmapCropListener listener) {
        new Thread(() -> {
            Bitmap result = null;
            try {
                BitmapFactory.Options options = BitmapUtil.optionOfBitmapFromStream(context.getContentResolver().openInputStream(uri));
                int longSide = Math.max(options.outWidth, options.outHeight);
                options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                while (longSide / (options.inSampleSize * 2) >= max) {
                    options.inSampleSize *= 2;
                }
                Bitmap bmp;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    bmp = BitmapFactory.decodeStream(in, null, options);
                }
                float scale = (float) max / Math.max(bmp.getWidth(), bmp.getHeight());
                result = bmp;
                if (scale < 1) {
                    result = Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale), Math.round(bmp.getHeight() * scale), true);
                    bmp.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap bitmap = result;
            new Handler(Looper.getMainLooper()).post(() -> listener.onBitmapCropFinish(bitmap));
        }).start();
    }
}
