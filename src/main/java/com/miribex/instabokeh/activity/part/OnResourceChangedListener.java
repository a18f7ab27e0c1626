/*
 * One callback for a new TRes resource, given with the previous package name.
 */
package com.miribex.instabokeh.activity.part;

import com.miribex.instabokeh.resource.TRes;

public interface OnResourceChangedListener {
    public void resourceChanged(TRes res, String lastPackage);
}
