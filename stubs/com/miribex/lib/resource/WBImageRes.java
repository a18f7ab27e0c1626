// Stand-in for the maker's library class com.miribex.lib.resource.WBImageRes: a list item with an
// image in assets, or online (its address in the image file name) and then downloaded.
package com.miribex.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.miribex.lib.bitmap.BitmapUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class WBImageRes extends WBRes {
    private String imageFileName;
    private LocationType imageType;

    public interface OnResImageLoadListener {
        void onImageLoadFinish(Bitmap bitmap);

        void onImageLoadFaile();
    }

    public interface OnResImageDownLoadListener {
        void onImageDownLoadFinish(String filename);

        void onImageDownLoadFaile();
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public LocationType getImageType() {
        return imageType;
    }

    public void setImageType(LocationType imageType) {
        this.imageType = imageType;
    }

    /** Loads the image from assets, or an online one from where it was downloaded. */
    public void getImageBitmap(Context context, OnResImageLoadListener listener) {
        Bitmap bitmap = imageType == LocationType.ONLINE
                ? BitmapFactory.decodeFile(localFile(context).getPath())
                : BitmapUtil.getImageFromAssetsFile(context.getResources(), imageFileName);
        if (bitmap != null) {
            listener.onImageLoadFinish(bitmap);
        } else {
            listener.onImageLoadFaile();
        }
    }

    public boolean isImageResInLocal(Context context) {
        return localFile(context).exists();
    }

    /** Fetches the image at the address in the image file name off the UI thread; the result comes on it. */
    public void downloadImageOnlineRes(final Context context, final OnResImageDownLoadListener listener) {
        final File file = localFile(context);
        new Thread(() -> {
            File part = new File(file.getPath() + ".part");
            boolean done;
            try (InputStream in = new URL(imageFileName).openStream()) {
                file.getParentFile().mkdirs();
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                done = part.renameTo(file);
            } catch (Exception e) {
                done = false;
            }
            final boolean downloaded = done;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (downloaded) {
                    listener.onImageDownLoadFinish(file.getPath());
                } else {
                    listener.onImageDownLoadFaile();
                }
            });
        }).start();
    }

    private File localFile(Context context) {
        return new File(context.getFilesDir(), "online/" + getName());
    }
}
