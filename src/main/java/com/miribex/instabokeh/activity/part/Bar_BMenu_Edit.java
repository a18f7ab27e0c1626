/*
 * Inflates a bar of four buttons (flip horizontal, flip vertical, rotate left and rotate right)
 * and forwards each tap as a call to the matching method of one OnEditChangedListener. The bar
 * keeps no state beyond that listener, and taps made while the listener is unset do nothing.
 */
package com.miribex.instabokeh.activity.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miribex.instabokeh.R;

public class Bar_BMenu_Edit extends FrameLayout {

    /**
     * Read on every tap, so it can be set or replaced at any time after construction; while it is
     * null, the four buttons have no effect.
     */
    OnEditChangedListener transListener;

    private ImageView img_flip_hrz;
    private ImageView img_flip_vtz;
    private ImageView img_rota_left;
    private ImageView img_rota_right;

    public Bar_BMenu_Edit(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bar_bmenu_edit, this, true);


        // Each of the four images must exist in bar_bmenu_edit, because its click listener is
        // attached without a null check.
        img_flip_hrz = (ImageView) findViewById(R.id.img_flip_hrz);
        img_flip_hrz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (transListener != null) {
                    transListener.onFlipHrz();
                }
            }
        });

        img_flip_vtz = (ImageView) findViewById(R.id.img_flip_vtz);
        img_flip_vtz.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (transListener != null) {
                    transListener.onFlipVtz();
                }
            }
        });

        img_rota_left = (ImageView) findViewById(R.id.img_rota_left);
        img_rota_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (transListener != null) {
                    transListener.onRotateLeft90();
                }
            }
        });

        img_rota_right = (ImageView) findViewById(R.id.img_rota_right);
        img_rota_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (transListener != null) {
                    transListener.onRotateRight90();
                }
            }
        });

    }

    /**
     * Replaces any previous listener; passing null stops further callbacks.
     */
    public void setOnChangeListener(OnEditChangedListener listener) {
        transListener = listener;
    }
}
