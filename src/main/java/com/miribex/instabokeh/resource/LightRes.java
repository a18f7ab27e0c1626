/*
 * Extends an image resource with what is needed to blend a light over a photo: a blend mode, a
 * group name, and an alpha default and range. toGpuFilterRes turns the mode into a GPUFilterRes
 * whose filter type is the matching GPU blend. The alpha values and group are not carried into
 * that result.
 */
package com.miribex.instabokeh.resource;

import android.content.Context;

import com.miribex.instafilter.GPUFilterType;
import com.miribex.instafilter.resource.GPUFilterRes;
import com.miribex.lib.resource.WBImageRes;

/**
 * A light layer: its image, the way it is blended over the photo, its group and its alpha range
 * (0..255). Without alpha values set it is fully opaque over 0..255.
 */
public class LightRes extends WBImageRes {

    public enum LightMode {
        MULTIPLY,
        SCREEN,
        OVERLAY,
        BLEND_SOFT_LIGHT,
        BLEND_HARD_LIGHT
    }

    /**
     * SCREEN is the default here and also the blend toGpuFilterRes falls back to.
     */
    private LightMode lightMode = LightMode.SCREEN;
    private String group;
    /**
     * No setter checks the alpha values against each other or against 0..255.
     */
    private int defaultAlpha = 255;
    private int minAlpha = 0;
    private int maxAlpha = 255;

    public void setLightMode(LightMode lightMode) {
        this.lightMode = lightMode;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getDefaultAlpha() {
        return defaultAlpha;
    }

    public void setDefaultAlpha(int defaultAlpha) {
        this.defaultAlpha = defaultAlpha;
    }

    public int getMinAlpha() {
        return minAlpha;
    }

    public void setMinAlpha(int minAlpha) {
        this.minAlpha = minAlpha;
    }

    public int getMaxAlpha() {
        return maxAlpha;
    }

    public void setMaxAlpha(int maxAlpha) {
        this.maxAlpha = maxAlpha;
    }

    /**
     * The blend filter resource of the light's mode.
     */
    public static GPUFilterRes toGpuFilterRes(Context context, LightRes res) {
        GPUFilterRes filterRes = new GPUFilterRes();
        // Only the context, name and filter type are set on the result.
        filterRes.setContext(context);
        filterRes.setName(res.getName());
        // lightMode must not be null, because a switch on a null enum throws NullPointerException.
        switch (res.lightMode) {
            case MULTIPLY:
                filterRes.setFilterType(GPUFilterType.BLEND_MULTIPLY);
                break;
            case OVERLAY:
                filterRes.setFilterType(GPUFilterType.BLEND_OVERLAY);
                break;
            case BLEND_SOFT_LIGHT:
                filterRes.setFilterType(GPUFilterType.BLEND_SOFT_LIGHT);
                break;
            case BLEND_HARD_LIGHT:
                filterRes.setFilterType(GPUFilterType.BLEND_HARD_LIGHT);
                break;
            // SCREEN has no case of its own and takes this default.
            default:
                filterRes.setFilterType(GPUFilterType.BLEND_SCREEN);
                break;
        }
        return filterRes;
    }
}
