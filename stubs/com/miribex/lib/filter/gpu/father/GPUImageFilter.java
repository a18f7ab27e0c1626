// Stand-in for the maker's GPU filter com.miribex.lib.filter.gpu.father.GPUImageFilter, computed
// on the CPU: the picture through a colour matrix (identity unless a subclass or caller sets one).
package com.miribex.lib.filter.gpu.father;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageFilter {
    protected final ColorMatrix mColorMatrix = new ColorMatrix();

    public GPUImageFilter() {
    }

    /** A colour filter of the given 4x5 matrix (null: none). */
    public GPUImageFilter(float[] colorMatrix) {
        if (colorMatrix != null) {
            mColorMatrix.set(colorMatrix);
        }
    }

    /** Strength of a blend; a filter with nothing to blend ignores it. */
    public void setMix(float mix) {
    }

    /** The input through this filter, as a new bitmap. */
    public Bitmap filter(Bitmap input) {
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
        new Canvas(output).drawBitmap(input, 0, 0, paint);
        return output;
    }
}
