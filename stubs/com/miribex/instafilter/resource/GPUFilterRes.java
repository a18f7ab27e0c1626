// Stand-in for the maker's library class com.miribex.instafilter.resource.GPUFilterRes: a filter
// as a list item, its icon the filter's preview of a picture.
package com.miribex.instafilter.resource;

import android.graphics.Bitmap;

import com.miribex.instafilter.GPUFilter;
import com.miribex.instafilter.GPUFilterType;
import com.miribex.lib.resource.WBRes;

public class GPUFilterRes extends WBRes {
    private GPUFilterType filterType = GPUFilterType.NOFILTER;
    private Bitmap src;

    public GPUFilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(GPUFilterType filterType) {
        this.filterType = filterType;
    }

    /** The picture that the icon previews the filter on. */
    public void setSrc(Bitmap src) {
        this.src = src;
    }

    @Override
    public Bitmap getIconBitmap() {
        return src == null ? null : GPUFilter.filterForType(context, src, filterType);
    }
}
