/*
 * Lets an implementer receive a key code and event and return a boolean.
 */
package com.miribex.instabokeh.activity;

import android.view.KeyEvent;

public interface OnKeyDownViewAction {
    public boolean onMyKeyDown(int keyCode, KeyEvent event);
}
