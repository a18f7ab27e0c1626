// Stand-in for the maker's com.miribex.lib.filter.gpu.father.GPUImageTwoInputFilter, computed on
// the CPU: a second bitmap, stretched over the input, blended in by a blend mode and the mix.
package com.miribex.lib.filter.gpu.father;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    private final Bitmap mSecond;
    private final BlendMode mBlendMode;
    private float mMix = 1f;

    public GPUImageTwoInputFilter(Bitmap second, BlendMode blendMode) {
        mSecond = second;
        mBlendMode = blendMode;
    }

    @Override
    public void setMix(float mix) {
        mMix = mix;
    }

    /** input * (1 - mix) + blend(input, second) * mix. */
    @Override
    public Bitmap filter(Bitmap input) {
        Bitmap output = super.filter(input);
        if (mSecond == null || mSecond.isRecycled()) {
            return output;
        }
        Bitmap blended = output.copy(Bitmap.Config.ARGB_8888, true);
        Paint blendPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        blendPaint.setBlendMode(mBlendMode);
        new Canvas(blended).drawBitmap(mSecond, null, new Rect(0, 0, output.getWidth(), output.getHeight()), blendPaint);
        Paint mixPaint = new Paint();
        mixPaint.setAlpha(Math.round(mMix * 255));
        new Canvas(output).drawBitmap(blended, 0, 0, mixPaint);
        blended.recycle();
        return output;
    }
}
