// Stand-in for the maker's com.miribex.lib.filter.gpu.adjust.GPUImageContrastFilter, on the CPU:
// (colour - 0.5) * contrast + 0.5; 1.0 leaves the picture as it is.
package com.miribex.lib.filter.gpu.adjust;

import com.miribex.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageContrastFilter extends GPUImageFilter {

    public GPUImageContrastFilter(float contrast) {
        setContrast(contrast);
    }

    public void setContrast(float contrast) {
        float shift = 127.5f * (1 - contrast);
        mColorMatrix.set(new float[]{
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0});
    }
}
