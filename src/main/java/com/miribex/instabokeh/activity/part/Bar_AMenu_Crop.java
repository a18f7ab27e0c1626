/*
 * Inflates a crop menu of four tappable frames and reports each tap as one of the integer codes
 * RR, LR, HF or VF to a single listener set from outside. Each frame gets its own click handler
 * carrying its fixed code, and taps made before a listener is set are dropped.
 */
package com.miribex.instabokeh.activity.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miribex.instabokeh.R;

public class Bar_AMenu_Crop extends FrameLayout {


    /**
     * Codes passed to OnModeItemSelected, one for each of the frames fr_1 to fr_4, in that order.
     */
    public final static int RR = 1;
    public final static int LR = 2;
    public final static int HF = 3;
    public final static int VF = 4;

    private OnEditModeSelectedListener listener;

    private View fr_1, fr_2, fr_3, fr_4;
    private ImageView img_1, img_2, img_3, img_4;

    public Bar_AMenu_Crop(Context context) {
        super(context);
        init(context);
    }

    public Bar_AMenu_Crop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public interface OnEditModeSelectedListener {
        public void OnModeItemSelected(int itemId);
    }

    public void setOnEditModeSelectedListener(OnEditModeSelectedListener l) {
        listener = l;
    }

    private void init(Context context) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated layout to this view lets the findViewById calls below find its
        // children.
        inflater.inflate(R.layout.bar_amenu_crop, this, true);

        fr_1 = findViewById(R.id.fr_1);
        fr_2 = findViewById(R.id.fr_2);
        fr_3 = findViewById(R.id.fr_3);
        fr_4 = findViewById(R.id.fr_4);


        // A frame missing from the layout is skipped, so its code is never sent.
        if (fr_1 != null) {
            fr_1.setOnClickListener(new OnModeItemClickListener(RR));
        }
        if (fr_2 != null) {
            fr_2.setOnClickListener(new OnModeItemClickListener(LR));
        }
        if (fr_3 != null) {
            fr_3.setOnClickListener(new OnModeItemClickListener(HF));
        }
        if (fr_4 != null) {
            fr_4.setOnClickListener(new OnModeItemClickListener(VF));
        }

        img_1 = (ImageView) findViewById(R.id.img_1);
        img_2 = (ImageView) findViewById(R.id.img_2);
        img_3 = (ImageView) findViewById(R.id.img_3);
        img_4 = (ImageView) findViewById(R.id.img_4);

    }


    class OnModeItemClickListener implements OnClickListener {

        int itemId;

        public OnModeItemClickListener(int id) {
            itemId = id;
        }

        @Override
        public void onClick(View v) {

            // The listener is read at click time, so a listener set or replaced after init still
            // receives later taps.
            if (listener != null) {
                listener.OnModeItemSelected(itemId);
            }
        }
    }
}
