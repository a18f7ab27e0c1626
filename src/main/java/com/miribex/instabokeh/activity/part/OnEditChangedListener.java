/*
 * Callbacks for rotating by 90 degrees either way and for flipping.
 */
package com.miribex.instabokeh.activity.part;

public interface OnEditChangedListener {
    void onRotateLeft90();

    void onRotateRight90();

    void onFlipVtz();

    void onFlipHrz();
}
