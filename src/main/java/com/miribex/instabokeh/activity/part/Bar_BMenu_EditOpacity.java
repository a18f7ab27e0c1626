/*
 * Inflates an editing bar with an opacity seek bar, a hue seek bar and four flip and rotate
 * buttons, all reporting to one OnEditOpacityChangedListener. The opacity bar runs from 0 to 100,
 * and its position is scaled into the minTrans to maxTrans range before linearChanged is called.
 * setTransparent sets that range and places the bar from a value inside it. The hue bar passes its
 * raw 0 to 180 position to onHueChanged.
 */
package com.miribex.instabokeh.activity.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miribex.instabokeh.R;
import com.miribex.lib.sys.ScreenInfoUtil;

public class Bar_BMenu_EditOpacity extends FrameLayout {

    OnEditOpacityChangedListener transListener;

    private ImageView img_flip_hrz;
    private ImageView img_flip_vtz;
    private ImageView img_rota_left;
    private ImageView img_rota_right;
    private TextView tx_trans;
    private TextView hue_tx_trans;

    SeekBar trans_bar;
    private SeekBar hue_trans_bar;
    /**
     * Output range of the opacity bar, 0 to 255 until setTransparent replaces it.
     */
    int minTrans = 0;
    int maxTrans = 255;

    public Bar_BMenu_EditOpacity(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bar_bmenu_editopacity, this, true);

        tx_trans = (TextView) findViewById(R.id.tx_trans);
        // When the text view already has frame params, they are edited in place, so the right
        // margin set below applies to it.
        FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) tx_trans.getLayoutParams();
        if (lf == null) {
            lf = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lf.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }

        hue_tx_trans = (TextView) findViewById(R.id.hue_tx_trans);
        FrameLayout.LayoutParams hux_lf = (FrameLayout.LayoutParams) hue_tx_trans.getLayoutParams();
        if (hux_lf == null) {
            hux_lf = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            hux_lf.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }

        // Both labels get a right margin equal to the screen width in dp less 82, converted to
        // pixels; on a screen 360 dp wide that is 278 dp.
        int screenWidth = ScreenInfoUtil.screenWidthDp(getContext());
        lf.rightMargin = ScreenInfoUtil.dip2px(getContext(), screenWidth - 82);

        hux_lf.rightMargin = ScreenInfoUtil.dip2px(getContext(), screenWidth - 82);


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

                // map the 0..100 bar position onto the minTrans..maxTrans range
                float fProgress = (float) progress / 100 * (maxTrans - minTrans) + minTrans;
                // The cast truncates: position 50 with the default range gives 50 / 100 * 255 =
                // 127.5, which is reported as 127.
                int curProgress = (int) fProgress;
                if (transListener != null) {
                    transListener.linearChanged(curProgress);
                }
            }
        });

        hue_trans_bar = (SeekBar) findViewById(R.id.hue_trans_bar);
        // The hue bar spans 0 to 180 and starts at its maximum; this setProgress runs before the
        // listener is attached, so the start value is not reported.
        hue_trans_bar.setMax(180);
        hue_trans_bar.setProgress(180);
        hue_trans_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (transListener != null) {
                    transListener.onHueChanged(progress);
                }
            }


        });

        // The four buttons only forward taps; they change neither bar.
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

    public void setOnTransChangeListener(OnEditOpacityChangedListener listener) {
        transListener = listener;
    }

    public void setTransparent(int currentValue, int minParamValue, int maxParamValue) {
        trans_bar.setMax(100);
        // Example: value 128 in a 0 to 255 range gives 128 / 255 * 100, about 50.2, set as
        // position 50, which the listener maps back to 127 rather than 128. If both bounds are
        // equal, the float division by zero gives NaN or an infinity, and the int cast turns that
        // into 0 or an extreme int.
        float fProgress = (float) (currentValue - minParamValue) / (maxParamValue - minParamValue) * 100;

        // Stores the new range first, so any onProgressChanged this triggers maps the position
        // through it.
        minTrans = minParamValue;
        maxTrans = maxParamValue;
        trans_bar.setProgress((int) fProgress);
    }
}
