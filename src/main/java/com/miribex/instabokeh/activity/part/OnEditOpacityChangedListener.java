/*
 * Callbacks for linear and hue value changes, plus rotate and flip actions.
 */
package com.miribex.instabokeh.activity.part;

public interface OnEditOpacityChangedListener {
    public void linearChanged(int value);
    public void onHueChanged(int value);
    void onRotateLeft90();

    void onRotateRight90();

    void onFlipVtz();

    void onFlipHrz();
}
