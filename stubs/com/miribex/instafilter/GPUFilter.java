// Stand-in for the maker's library class com.miribex.instafilter.GPUFilter: builds the filters of
// GPUFilterType and runs them on the CPU.
package com.miribex.instafilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.miribex.lib.filter.gpu.father.GPUImageFilter;
import com.miribex.lib.filter.gpu.father.GPUImageFilterGroup;
import com.miribex.lib.filter.gpu.father.GPUImageTwoInputFilter;
import com.miribex.lib.filter.listener.OnPostFilteredListener;

public class GPUFilter {

    /** A filter that blends the bitmap over its input by the type's blend mode. */
    public static GPUImageTwoInputFilter createFilterForBlendType(Context context, GPUFilterType type, Bitmap bitmap) {
        return new GPUImageTwoInputFilter(bitmap, type.blendMode);
    }

    /** The bitmap through the type's colour filter, as a new bitmap. */
    public static Bitmap filterForType(Context context, Bitmap bitmap, GPUFilterType type) {
        return new GPUImageFilter(type.colorMatrix).filter(bitmap);
    }

    /** Filters off the UI thread and hands the new bitmap to the listener on it. */
    public static void asyncFilterForFilter(final Bitmap bitmap, final GPUImageFilterGroup group, final OnPostFilteredListener listener) {
        new Thread(() -> {
            final Bitmap result = group.filter(bitmap);
            new Handler(Looper.getMainLooper()).post(() -> listener.postFiltered(result));
        }).start();
    }
}
