// Stand-in for the maker's library enum com.miribex.lib.bitmap.output.save.SaveDIR.
package com.miribex.lib.bitmap.output.save;

public enum SaveDIR {
    /** Pictures/<the app's folder, SaveToSD.appFolder>. */
    PICTURESAPPDIR
}
