// Stand-in for the maker's com.miribex.lib.filter.gpu.adjust.GPUImageExposureFilter, on the CPU:
// colour * 2^exposure; 0.0 leaves the picture as it is.
package com.miribex.lib.filter.gpu.adjust;

import com.miribex.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageExposureFilter extends GPUImageFilter {

    public GPUImageExposureFilter(float exposure) {
        setExposure(exposure);
    }

    public void setExposure(float exposure) {
        float scale = (float) Math.pow(2, exposure);
        mColorMatrix.setScale(scale, scale, scale, 1);
    }
}
