/*
 * Wraps a 0..100 SeekBar inflated from bar_bmenu_opacity and reports opacity values to a listener.
 * setTransparent stores the range and places the thumb. Each later progress change is mapped back
 * into that range and passed on.
 */
package com.miribex.instabokeh.activity.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.miribex.instabokeh.R;

/**
 * Opacity slider. Its 0..100 position maps onto minTrans..maxTrans, as in Bar_BMenu_EditOpacity,
 * and each change is reported as opacityChanged.
 */
public class Bar_BMenu_Opacity extends FrameLayout {

    /**
     * May be null, and then changes go unreported.
     */
    OnOpacityChangedListener opacityListener;

    SeekBar trans_bar;
    int minTrans = 0;
    int maxTrans = 255;

    public Bar_BMenu_Opacity(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bar_bmenu_opacity, this, true);

        trans_bar = (SeekBar) findViewById(R.id.trans_bar);
        trans_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Linear map: with range 0..255, progress 40 gives 40 / 100 * 255 = 102.0, passed
                // as 102 because the cast truncates.
                float fProgress = (float) progress / 100 * (maxTrans - minTrans) + minTrans;
                if (opacityListener != null) {
                    opacityListener.opacityChanged((int) fProgress);
                }
            }
        });
    }

    public void setOnChangeListener(OnOpacityChangedListener listener) {
        opacityListener = listener;
    }

    /**
     * Keeps the range and puts the slider at currentValue within it. The range must not be empty.
     */
    public void setTransparent(int currentValue, int minParamValue, int maxParamValue) {
        // The range is stored before setProgress, because a change of progress calls
        // onProgressChanged, which reads it.
        minTrans = minParamValue;
        maxTrans = maxParamValue;
        // Inverse map: 102 in 0..255 gives 102 / 255 * 100 = 40.0, so progress 40.
        float fProgress = (float) (currentValue - minParamValue) / (maxParamValue - minParamValue) * 100;
        trans_bar.setProgress((int) fProgress);
    }
}
