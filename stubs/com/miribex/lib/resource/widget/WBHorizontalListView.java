// Stand-in for the maker's library view com.miribex.lib.resource.widget.WBHorizontalListView: a
// horizontally scrolling row of an adapter's views.
package com.miribex.lib.resource.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class WBHorizontalListView extends HorizontalScrollView {
    private final LinearLayout mRow;
    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mListener;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public WBHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        addView(mRow);
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        adapter.registerDataSetObserver(mObserver);
        mRow.removeAllViews();
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    private void fill() {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View old = mRow.getChildAt(i);
            View item = mAdapter.getView(i, old, mRow);
            if (item != old) {
                mRow.removeView(old);
                mRow.addView(item, i);
            }
            final int position = i;
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(null, v, position, position);
                }
            });
        }
    }
}
