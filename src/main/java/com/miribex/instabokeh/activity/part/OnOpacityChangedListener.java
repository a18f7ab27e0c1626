/*
 * One callback that reports a new opacity value.
 */
package com.miribex.instabokeh.activity.part;

public interface OnOpacityChangedListener {
    void opacityChanged(int value);
}
