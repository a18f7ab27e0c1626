// Stand-in for the maker's library adapter com.miribex.lib.resource.widget.WBScrollBarArrayAdapter:
// one icon a res; the picked item on blue, an item downloading faded, one whose download failed on red.
package com.miribex.lib.resource.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.miribex.lib.resource.WBRes;
import com.miribex.lib.sys.ScreenInfoUtil;

public class WBScrollBarArrayAdapter extends ArrayAdapter<WBRes> {
    private static final int DOWNLOADING = 1;
    private static final int FAILED = 2;

    private final Bitmap[] icons;
    private final int[] states;
    private int selectPosition = -1;
    private int itemHeight = 60;
    private int itemWidth = 60;
    private int imageSize = 52;

    public WBScrollBarArrayAdapter(Context context, WBRes[] resArray) {
        super(context, 0, resArray);
        icons = new Bitmap[resArray.length];
        states = new int[resArray.length];
        for (WBRes res : resArray) {
            res.setContext(context);
        }
    }

    /** Item height, item width and icon size, in dp. */
    public void setImageBorderViewLayout(int height, int width, int size) {
        itemHeight = height;
        itemWidth = width;
        imageSize = size;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public void setViewInDownloading(int position) {
        setState(position, DOWNLOADING);
    }

    public void setViewInDownloadFail(int position) {
        setState(position, FAILED);
    }

    public void setViewInDownloadOk(int position) {
        setState(position, 0);
    }

    private void setState(int position, int state) {
        states[position] = state;
        notifyDataSetChanged();
    }

    public void dispose() {
        for (int i = 0; i < icons.length; i++) {
            if (icons[i] != null) {
                icons[i].recycle();
                icons[i] = null;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
        if (icons[position] == null) {
            icons[position] = getItem(position).getIconBitmap();
        }
        view.setImageBitmap(icons[position]);
        Context context = getContext();
        int padX = ScreenInfoUtil.dip2px(context, Math.max(0, itemWidth - imageSize) / 2f);
        int padY = ScreenInfoUtil.dip2px(context, Math.max(0, itemHeight - imageSize) / 2f);
        view.setPadding(padX, padY, padX, padY);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        params.width = ScreenInfoUtil.dip2px(context, itemWidth);
        params.height = ScreenInfoUtil.dip2px(context, itemHeight);
        view.setLayoutParams(params);
        view.setBackgroundColor(states[position] == FAILED ? Color.rgb(211, 47, 47)
                : position == selectPosition ? Color.rgb(33, 150, 243) : Color.TRANSPARENT);
        view.setAlpha(states[position] == DOWNLOADING ? 0.4f : 1f);
        return view;
    }
}
