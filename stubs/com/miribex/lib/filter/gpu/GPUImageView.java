// Stand-in for the maker's GPU view com.miribex.lib.filter.gpu.GPUImageView: shows its image
// through its filter, computed on the CPU.
package com.miribex.lib.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.miribex.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageView extends ImageView {
    private Bitmap mImage;
    private Bitmap mShown;
    private GPUImageFilter mFilter = new GPUImageFilter();

    public GPUImageView(Context context) {
        super(context);
    }

    public void setImage(Bitmap image) {
        mImage = image;
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
        requestRender();
    }

    public GPUImageFilter getFilter() {
        return mFilter;
    }

    /** Shows the image through the filter. */
    public void requestRender() {
        Bitmap old = mShown;
        mShown = mImage == null || mImage.isRecycled() ? null : mFilter.filter(mImage);
        setImageBitmap(mShown);
        if (old != null) {
            old.recycle();
        }
    }

    public void onPause() {
    }
}
