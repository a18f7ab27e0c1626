/*
 * Callbacks for exposure, contrast and saturation values as they change.
 */
package com.miribex.instabokeh.activity.part;

public interface OnAdjustChangedListener {
    public void exposureChanged(int value);
    public void contrastChanged(int value);
    public void saturationChanged(int value);
}
