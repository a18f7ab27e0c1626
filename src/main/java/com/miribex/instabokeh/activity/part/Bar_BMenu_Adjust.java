/*
 * Drives contrast, saturation and exposure from one shared seek bar. Tapping a mode icon
 * highlights it, makes that mode current and moves the bar to the value last stored for that mode.
 * Bar changes are saved into the current mode's field and sent to the matching listener method, so
 * each mode keeps its own value while all three share the control. setAdjustProgress lets callers
 * load all three values at once.
 */
package com.miribex.instabokeh.activity.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.miribex.instabokeh.R;

public class Bar_BMenu_Adjust extends FrameLayout {

    public enum AdjustMode {
        Contrast,
        Saturation,
        Exposure
    }

    OnAdjustChangedListener adjustChangedListener;

    private ImageView img_contrast;
    private ImageView img_saturation;
    private ImageView img_exposure;
    /**
     * Last bar value for each mode, starting at 50; the bar returns to this value when its mode is
     * chosen again.
     */
    private int mContrastProgress = 50;
    private int mSaturationProgress = 50;
    private int mExposureProgress = 50;

    /**
     * Mode that bar changes are written to and reported under; it stays Contrast until another
     * icon is tapped.
     */
    private AdjustMode curMode = AdjustMode.Contrast;

    SeekBar trans_bar;

    public Bar_BMenu_Adjust(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bar_bmenu_adjust, this, true);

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


                // Only one branch matches, because curMode holds a single value; in Saturation
                // mode, for example, a move to 70 sets mSaturationProgress to 70 and calls only
                // saturationChanged(70).
                if (curMode == AdjustMode.Contrast) {
                    mContrastProgress = progress;
                    if (adjustChangedListener != null) {
                        adjustChangedListener.contrastChanged(progress);
                    }
                }

                if (curMode == AdjustMode.Saturation) {
                    mSaturationProgress = progress;
                    if (adjustChangedListener != null) {
                        adjustChangedListener.saturationChanged(progress);
                    }
                }

                if (curMode == AdjustMode.Exposure) {
                    mExposureProgress = progress;
                    if (adjustChangedListener != null) {
                        adjustChangedListener.exposureChanged(progress);
                    }
                }


            }
        });

        img_contrast = (ImageView) findViewById(R.id.img_Contrast);
        img_contrast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets all the icons first, so only the tapped one shows its pressed image.
                setAllUnselected();

                img_contrast.setImageResource(R.drawable.main_adjust_contrast_press);
                // curMode is set before the bar moves, so a progress callback caused by
                // setProgress stores and reports the value under the newly chosen mode rather than
                // the old one.
                curMode = AdjustMode.Contrast;

                trans_bar.setProgress(mContrastProgress);

            }
        });

        img_saturation = (ImageView) findViewById(R.id.img_Saturation);
        img_saturation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllUnselected();

                img_saturation.setImageResource(R.drawable.main_adjust_saturation_press);
                curMode = AdjustMode.Saturation;

                trans_bar.setProgress(mSaturationProgress);
            }
        });

        img_exposure = (ImageView) findViewById(R.id.img_Exposure);
        img_exposure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllUnselected();

                img_exposure.setImageResource(R.drawable.main_adjust_exposure_press);
                curMode = AdjustMode.Exposure;

                trans_bar.setProgress(mExposureProgress);
            }
        });

    }

    /**
     * Puts every mode icon back to its plain image; each click handler calls this before showing
     * its own pressed image.
     */
    private void setAllUnselected() {

        img_contrast.setImageResource(R.drawable.main_adjust_contrast);
        img_saturation.setImageResource(R.drawable.main_adjust_saturation);
        img_exposure.setImageResource(R.drawable.main_adjust_exposure);

    }

    public void setOnAdjustChangeListener(OnAdjustChangedListener listener) {
        adjustChangedListener = listener;
    }

    /**
     * Stores all three values and moves the bar to the current mode's value. Any onProgressChanged
     * this triggers stores and reports that same value.
     */
    public void setAdjustProgress(int con, int sat, int exp) {
        mContrastProgress = con;
        mSaturationProgress = sat;
        mExposureProgress = exp;

        trans_bar.setProgress(curMode == AdjustMode.Saturation ? sat : curMode == AdjustMode.Exposure ? exp : con);
    }

}
