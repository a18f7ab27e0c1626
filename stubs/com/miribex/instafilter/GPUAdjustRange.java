// Stand-in for the maker's library class com.miribex.instafilter.GPUAdjustRange: maps a slider's
// 0..100 onto a filter's value; 50 gives the value that leaves the picture as it is.
package com.miribex.instafilter;

public class GPUAdjustRange {

    /** 0.5 .. 1.0 .. 2.0 */
    public static float getContrastRange(int progress) {
        return progress <= 50 ? 0.5f + progress / 100f : progress / 50f;
    }

    /** 0.0 .. 1.0 .. 2.0 */
    public static float getSaturationRange(int progress) {
        return progress / 50f;
    }

    /** -1.0 .. 0.0 .. 1.0 */
    public static float getExposureRange(int progress) {
        return (progress - 50) / 50f;
    }
}
