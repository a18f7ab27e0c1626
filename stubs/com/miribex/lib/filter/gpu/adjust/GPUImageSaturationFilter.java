// Stand-in for the maker's com.miribex.lib.filter.gpu.adjust.GPUImageSaturationFilter, on the
// CPU: 0 is grey, 1.0 leaves the picture as it is.
package com.miribex.lib.filter.gpu.adjust;

import com.miribex.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageSaturationFilter extends GPUImageFilter {

    public GPUImageSaturationFilter(float saturation) {
        setSaturation(saturation);
    }

    public void setSaturation(float saturation) {
        mColorMatrix.setSaturation(saturation);
    }
}
