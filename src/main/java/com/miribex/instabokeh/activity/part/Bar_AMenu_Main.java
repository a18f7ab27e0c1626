/*
 * Wraps the bar_amenu_main layout in a full-size LinearLayout and adds no behaviour of its own.
 */
package com.miribex.instabokeh.activity.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.miribex.instabokeh.R;

public class Bar_AMenu_Main extends LinearLayout {


    public Bar_AMenu_Main(Context context) {
        super(context);
        init(context);
    }

    public Bar_AMenu_Main(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);

        // The layout is inflated with no parent, so its root takes its size from lp, which fills
        // this view.
        View v = LayoutInflater.from(context).inflate(R.layout.bar_amenu_main,null);
        addView(v, lp);

    }

}
