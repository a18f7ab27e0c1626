// Stand-in for the maker's library class com.miribex.lib.resource.WBRes: a named list item with an
// icon.
package com.miribex.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;

import com.miribex.lib.bitmap.BitmapUtil;

public class WBRes {
    public enum LocationType { ASSERT, ONLINE }

    protected Context context;
    private String name;
    private String iconFileName;
    private LocationType iconType;

    public void setContext(Context context) {
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public void setIconType(LocationType iconType) {
        this.iconType = iconType;
    }

    /** The icon decoded from assets, or null. */
    public Bitmap getIconBitmap() {
        return iconType == LocationType.ASSERT ? BitmapUtil.getImageFromAssetsFile(context.getResources(), iconFileName) : null;
    }
}
