// Stand-in for the maker's com.miribex.lib.filter.gpu.father.GPUImageFilterGroup: its filters
// applied in order.
package com.miribex.lib.filter.gpu.father;

import android.graphics.Bitmap;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> mFilters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        mFilters = filters;
    }

    public List<GPUImageFilter> getFilters() {
        return mFilters;
    }

    @Override
    public void setMix(float mix) {
        for (GPUImageFilter filter : mFilters) {
            filter.setMix(mix);
        }
    }

    @Override
    public Bitmap filter(Bitmap input) {
        Bitmap result = super.filter(input);
        for (GPUImageFilter filter : mFilters) {
            Bitmap next = filter.filter(result);
            result.recycle();
            result = next;
        }
        return result;
    }
}
