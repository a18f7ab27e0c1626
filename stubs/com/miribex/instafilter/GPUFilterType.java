// Stand-in for the maker's library enum com.miribex.instafilter.GPUFilterType: the colour filters
// of the filter bar and the blend types of the lights.
package com.miribex.instafilter;

import android.graphics.BlendMode;

public enum GPUFilterType {
    NOFILTER(null, null),
    SEPIA(null, new float[]{
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0}),
    GRAY(null, new float[]{
            0.299f, 0.587f, 0.114f, 0, 0,
            0.299f, 0.587f, 0.114f, 0, 0,
            0.299f, 0.587f, 0.114f, 0, 0,
            0, 0, 0, 1, 0}),
    COOL(null, new float[]{
            0.85f, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 40,
            0, 0, 0, 1, 0}),
    BLEND_MULTIPLY(BlendMode.MULTIPLY, null),
    BLEND_SCREEN(BlendMode.SCREEN, null),
    BLEND_OVERLAY(BlendMode.OVERLAY, null),
    BLEND_SOFT_LIGHT(BlendMode.SOFT_LIGHT, null),
    BLEND_HARD_LIGHT(BlendMode.HARD_LIGHT, null);

    final BlendMode blendMode;
    final float[] colorMatrix;

    GPUFilterType(BlendMode blendMode, float[] colorMatrix) {
        this.blendMode = blendMode;
        this.colorMatrix = colorMatrix;
    }
}
