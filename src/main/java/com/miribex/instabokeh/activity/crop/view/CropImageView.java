/*
 * Draws a picture scaled to fit and centred in the view, darkens everything outside a crop
 * rectangle, and lets touches move or resize that rectangle. getCropImage maps the rectangle back
 * to the bitmap's pixels. configure lays out mDrawableDst and mFloatRect again whenever the
 * drawable, the ratio or the view size changes, so any of these resets the user's frame.
 * onTouchEvent chooses on ACTION_DOWN between a resize, where grabCorner records the anchor and
 * directions, and a move. Each later ACTION_MOVE calls resize or move, and both keep the frame
 * inside mDrawableDst.
 */
package com.miribex.instabokeh.activity.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop frame (FloatDrawable) over it. Dragging inside
 * the frame moves it; dragging a corner resizes it about the opposite corner. The frame keeps the
 * ratio of setFloatRatioWH and stays on the picture.
 */
public class CropImageView extends View {

    private Drawable mDrawable;
    private final FloatDrawable mFloatDrawable;
    /**
     * Where the picture is drawn, and the crop frame, both in view coordinates.
     */
    private final Rect mDrawableDst = new Rect();
    private final Rect mFloatRect = new Rect();
    /**
     * Must be above zero, because configure and resize divide by it.
     */
    private float mRatioWH = 1.0f;

    /**
     * Chosen on ACTION_DOWN and cleared on any action other than down or move; at most one of the
     * two is true.
     */
    private boolean isMoving = false;
    private boolean isResizing = false;
    /**
     * Set by grabCorner: the fixed corner opposite the grabbed one, and the sign (+1 or -1) from
     * it towards the grabbed corner on each axis.
     */
    private int mAnchorX, mAnchorY, mDirX, mDirY;
    /**
     * Pointer position of the previous event; move steps by the difference.
     */
    private float mLastX, mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFloatDrawable = new FloatDrawable(context);
    }

    /**
     * Shows the drawable, or nothing for null. The frame starts as the largest one of the ratio in
     * the middle of the picture; the two sizes are not used.
     */
    public void setDrawable(Drawable drawable, int width, int height) {
        mDrawable = drawable;
        configure();
        invalidate();
    }

    public void setFloatRatioWH(float ratioWH) {
        mRatioWH = ratioWH;
        configure();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        configure();
    }

    private void configure() {
        // Layout needs a drawable and a measured view. Before the first onSizeChanged the width is
        // 0, and onSizeChanged calls configure again later.
        if (mDrawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fit-inside scale: a 2000x1000 picture in a 1000x1000 view gives min(0.5, 1.0) = 0.5, so
        // it is drawn 1000x500 at (0, 250, 1000, 750).
        float scale = Math.min((float) getWidth() / mDrawable.getIntrinsicWidth(), (float) getHeight() / mDrawable.getIntrinsicHeight());
        int w = Math.round(mDrawable.getIntrinsicWidth() * scale);
        int h = Math.round(mDrawable.getIntrinsicHeight() * scale);
        mDrawableDst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        mDrawable.setBounds(mDrawableDst);

        // Largest frame of the ratio that fits the picture. For 1000x500 at ratio 1, frameW =
        // min(1000, 500) = 500 and frameH = 500, centred to span 250..750 on both axes.
        int frameW = Math.min(w, Math.round(h * mRatioWH));
        int frameH = Math.round(frameW / mRatioWH);
        // Right and bottom are left + frameW rather than centre + frameW / 2, so an odd size keeps
        // its exact width.
        mFloatRect.set(mDrawableDst.centerX() - frameW / 2, mDrawableDst.centerY() - frameH / 2,
                mDrawableDst.centerX() - frameW / 2 + frameW, mDrawableDst.centerY() - frameH / 2 + frameH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawable == null) {
            return;
        }
        mDrawable.draw(canvas);
        canvas.save();
        // Clipping out the frame limits the translucent black to the area around it; restore drops
        // the clip before the frame is drawn.
        canvas.clipOutRect(mFloatRect);
        canvas.drawColor(0x99000000);
        canvas.restore();
        // Bounds are set on each draw so the frame follows mFloatRect.
        mFloatDrawable.setBounds(mFloatRect);
        mFloatDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDrawable == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A corner grab comes first, so a touch near a corner resizes even when it is also
                // inside the frame.
                isResizing = grabCorner(x, y);
                isMoving = !isResizing && mFloatRect.contains((int) x, (int) y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isResizing) {
                    resize(x, y);
                } else if (isMoving) {
                    move(x - mLastX, y - mLastY);
                }
                invalidate();
                break;
            // Up, cancel and a second finger's pointer-down all end the gesture.
            default:
                isMoving = false;
                isResizing = false;
                break;
        }
        // Recorded on every event, including down, so the first move steps from the touch-down
        // point.
        mLastX = x;
        mLastY = y;
        // Returning true on down keeps the move and up events coming to this view.
        return true;
    }

    /**
     * Takes the corner under the point, if any, and anchors the opposite one.
     */
    private boolean grabCorner(float x, float y) {
        // The handle size is the touch tolerance in pixels on either side of an edge.
        int handle = mFloatDrawable.getCircleWidth();
        boolean nearLeft = Math.abs(x - mFloatRect.left) <= handle;
        boolean nearRight = Math.abs(x - mFloatRect.right) <= handle;
        boolean nearTop = Math.abs(y - mFloatRect.top) <= handle;
        boolean nearBottom = Math.abs(y - mFloatRect.bottom) <= handle;
        // An x edge and a y edge must both be near, so the middle of an edge is not a corner. If
        // the frame is narrower than twice the handle, left and right can both be near; right and
        // bottom are then taken.
        if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
            mDirX = nearRight ? 1 : -1;
            mDirY = nearBottom ? 1 : -1;
            mAnchorX = nearRight ? mFloatRect.left : mFloatRect.right;
            mAnchorY = nearBottom ? mFloatRect.top : mFloatRect.bottom;
            return true;
        }
        return false;
    }

    private void resize(float x, float y) {
        // Room from the anchor to the picture's edge in the drag direction.
        float maxW = mDirX > 0 ? mDrawableDst.right - mAnchorX : mAnchorX - mDrawableDst.left;
        float maxH = mDirY > 0 ? mDrawableDst.bottom - mAnchorY : mAnchorY - mDrawableDst.top;
        // Width comes from whichever axis the finger has pulled further, with height turned into
        // width by the ratio. A drag back past the anchor gives a negative value, which the
        // minimum below lifts.
        float w = Math.max((x - mAnchorX) * mDirX, (y - mAnchorY) * mDirY * mRatioWH);
        // Clamp to at least twice the handle and to the room on both axes; the upper bound wins if
        // the two conflict. Example: anchor (250, 250), directions (1, 1), ratio 1, room 500 each
        // way, finger at (600, 550) gives w = max(350, 300) = 350 and a corner at (600, 600).
        w = Math.min(Math.max(w, 2 * mFloatDrawable.getCircleWidth()), Math.min(maxW, maxH * mRatioWH));
        int cornerX = mAnchorX + Math.round(mDirX * w);
        int cornerY = mAnchorY + Math.round(mDirY * w / mRatioWH);
        // min and max put left above right and top above bottom, whichever way the corner points.
        mFloatRect.set(Math.min(mAnchorX, cornerX), Math.min(mAnchorY, cornerY), Math.max(mAnchorX, cornerX), Math.max(mAnchorY, cornerY));
    }

    private void move(float dx, float dy) {
        // The step is limited so the frame stops at the picture's edge. With dst left 0 and frame
        // left 10, a dx of -30 becomes max(-10, -30) = -10. The cast drops fractions, and because
        // mLastX is updated on every event they are not carried over.
        int offsetX = (int) Math.max(mDrawableDst.left - mFloatRect.left, Math.min(dx, mDrawableDst.right - mFloatRect.right));
        int offsetY = (int) Math.max(mDrawableDst.top - mFloatRect.top, Math.min(dy, mDrawableDst.bottom - mFloatRect.bottom));
        mFloatRect.offset(offsetX, offsetY);
    }

    /**
     * The part of the picture under the frame, at the picture's own size.
     */
    public Bitmap getCropImage() {
        // Needs a BitmapDrawable. The fit keeps the aspect, so one factor converts both axes. A
        // 2000-wide bitmap drawn 1000 wide gives scale 2, and a frame left of 250 with dst left 0
        // maps to 500.
        Bitmap bitmap = ((BitmapDrawable) mDrawable).getBitmap();
        float scale = (float) bitmap.getWidth() / mDrawableDst.width();
        int left = Math.round((mFloatRect.left - mDrawableDst.left) * scale);
        int top = Math.round((mFloatRect.top - mDrawableDst.top) * scale);
        // Width and height are capped so rounding cannot run past the bitmap's edge.
        int width = Math.min(Math.round(mFloatRect.width() * scale), bitmap.getWidth() - left);
        int height = Math.min(Math.round(mFloatRect.height() * scale), bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
