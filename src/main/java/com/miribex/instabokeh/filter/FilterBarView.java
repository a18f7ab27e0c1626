/*
 * Builds one GPUFilterRes per entry of FILTER_TYPES and shows them in a horizontal list through
 * WBScrollBarArrayAdapter. Every entry shares a single 120-pixel-wide copy of the given picture as
 * its preview. A tap marks the item selected and reports the resource, its name, the list size and
 * the position to the listener. The close button reports onFilterBarDisappear. dispose releases
 * the adapter and recycles the preview copy, so the bar should not be shown after it.
 */
package com.miribex.instabokeh.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.instabokeh.R;
import com.miribex.instafilter.GPUFilterType;
import com.miribex.instafilter.resource.GPUFilterRes;
import com.miribex.lib.resource.WBRes;
import com.miribex.lib.resource.widget.WBHorizontalListView;
import com.miribex.lib.resource.widget.WBScrollBarArrayAdapter;

/**
 * Row of the colour filters, each previewed on the picture. A tap picks a filter; Close asks for
 * the bar to go.
 */
public class FilterBarView extends FrameLayout implements AdapterView.OnItemClickListener {

    public interface OnFilterBarViewListener {
        void onFilterBarDisappear();

        void resourceFilterChanged(WBRes res, String type, int count, int pos);
    }

    /**
     * This order is the list order and gives the positions that are reported.
     */
    private static final GPUFilterType[] FILTER_TYPES = {
            GPUFilterType.NOFILTER, GPUFilterType.SEPIA, GPUFilterType.GRAY, GPUFilterType.COOL};

    private OnFilterBarViewListener mListener;
    private WBScrollBarArrayAdapter scrollBarAdapter;
    private final GPUFilterRes[] filterResList = new GPUFilterRes[FILTER_TYPES.length];
    private Bitmap previewBitmap;

    /**
     * bitmap may be null, which leaves the filters without a preview.
     */
    public FilterBarView(Context context, Bitmap bitmap) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bar_filter, this, true);

        if (bitmap != null) {
            // Scaled to 120 wide keeping the aspect, so 4000x3000 gives 120x90. The height is at
            // least 1 so a very wide picture still makes a valid bitmap.
            previewBitmap = Bitmap.createScaledBitmap(bitmap, 120, Math.max(1, 120 * bitmap.getHeight() / bitmap.getWidth()), true);
        }
        for (int i = 0; i < FILTER_TYPES.length; i++) {
            filterResList[i] = new GPUFilterRes();
            filterResList[i].setName(FILTER_TYPES[i].name());
            filterResList[i].setFilterType(FILTER_TYPES[i]);
            // Every resource points at the same preview, which is null when no picture was given.
            filterResList[i].setSrc(previewBitmap);
        }
        scrollBarAdapter = new WBScrollBarArrayAdapter(context, filterResList);
        scrollBarAdapter.setImageBorderViewLayout(60, 60, 52);
        WBHorizontalListView itemList = (WBHorizontalListView) findViewById(R.id.itemList);
        itemList.setAdapter(scrollBarAdapter);
        itemList.setOnItemClickListener(this);

        findViewById(R.id.btClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFilterBarDisappear();
                }
            }
        });
    }

    public void setOnFilterBarViewListener(OnFilterBarViewListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        scrollBarAdapter.setSelectPosition(pos);
        if (mListener != null) {
            // The type string passed on is the enum name set as the resource's name in the
            // constructor.
            mListener.resourceFilterChanged(filterResList[pos], filterResList[pos].getName(), filterResList.length, pos);
        }
    }

    public void dispose() {
        scrollBarAdapter.dispose();
        // The guard makes a second dispose do nothing; the resources' previews cannot be drawn
        // after this.
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
        }
        previewBitmap = null;
    }
}
