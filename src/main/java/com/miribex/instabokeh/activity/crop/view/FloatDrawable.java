/*
 * Draws a crop frame: an outlined rectangle split into a three-by-three grid, a circular handle
 * image on each corner and, in free mode, two edge handle images on each side. The frame is inset
 * from the drawable's bounds by half the corner image's size, and setBounds(Rect) grows the
 * requested rectangle by that same half size. Together these centre the corner images on the
 * corners of the requested rectangle. The three images are loaded once in the constructor, and
 * draw reuses each one by resetting its bounds before every draw call.
 */
package com.miribex.instabokeh.activity.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.miribex.instabokeh.R;

public class FloatDrawable extends Drawable {
    private Context mContext;

    /**
     * Corner handle image; its intrinsic size sets both the inset in draw and the outset in
     * setBounds, so it must be loaded before either runs.
     */
    private Drawable mCropPointDrawable;

    /**
     * Handle image for the top and bottom edges; its intrinsic size also sizes the left and right
     * handles.
     */
    private Drawable mCropHPointDrawable;

    private Drawable mCropVPointDrawable;

	private boolean isFreeMode = false;
	
	/**
	 * Stroke paint for the frame and grid; the white set last replaces the earlier ARGB colour,
	 * alpha included.
	 */
	private Paint mLinePaint = new Paint();

    public FloatDrawable(Context context) {
        mLinePaint.setARGB(200, 50, 50, 50);
        mLinePaint.setStrokeWidth(1);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.WHITE);

        mContext = context;
        init();
    }

    @Override
    public int getOpacity() {
        
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {
        

    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        

    }

    /**
     * Reports the edge handle's intrinsic size, not the corner handle's; getCircleWidth and
     * getCircleHeight give the corner handle's size.
     */
    public int getClipRectWidth(){
    	return mCropHPointDrawable.getIntrinsicWidth();
    }
    
    public int getClipRectHeight(){
    	return mCropHPointDrawable.getIntrinsicHeight();
    }
    
    public int getCircleWidth(){
    	return mCropPointDrawable.getIntrinsicWidth();
    }
    
    public int getCircleHeight(){
    	return mCropPointDrawable.getIntrinsicHeight();
    }
    
    public void setFreeMode(boolean mode){
    	isFreeMode = mode;
    }
    
    public boolean getFreeMode(){
    	return isFreeMode;
    }
    private void init() {
        mCropPointDrawable = mContext.getResources().getDrawable(R.drawable.ui_crop_clip_point);
        mCropHPointDrawable = mContext.getResources().getDrawable(R.drawable.ui_crop_clip_hpoint);
        mCropVPointDrawable = mContext.getResources().getDrawable(R.drawable.ui_crop_clip_vpoint);
    }

    @Override
    public void draw(Canvas canvas) {
        int left = getBounds().left;
        int top = getBounds().top;
        int right = getBounds().right;
        int bottom = getBounds().bottom;

        // Example: bounds 0,0,300,200 and a 40 by 40 corner image give the frame 20,20,280,180, so
        // width is 260 and height is 160.
        int leftRect = left + mCropPointDrawable.getIntrinsicWidth() / 2;
        int topRect = top + mCropPointDrawable.getIntrinsicHeight() / 2;
        int rightRect = right - mCropPointDrawable.getIntrinsicWidth() / 2;
        int bottomRect = bottom - mCropPointDrawable.getIntrinsicHeight() / 2;

        int width = rightRect - leftRect;
        int height = bottomRect - topRect; 

        Rect mRect = new Rect(leftRect, topRect, rightRect, bottomRect);
        canvas.drawRect(mRect, mLinePaint);

        // Vertical grid lines sit at a third and at two thirds of the width; with width 260 and
        // leftRect 20 they fall at x 106 and x 193, since integer division rounds down.
        canvas.drawLine(width / 3 + leftRect, topRect, width / 3 + leftRect, bottomRect, mLinePaint);
        canvas.drawLine(width * 2 / 3 + leftRect, topRect, width * 2 / 3 + leftRect, bottomRect, mLinePaint);

        canvas.drawLine(leftRect, height / 3 + topRect, rightRect, height / 3 + topRect, mLinePaint);
        canvas.drawLine(leftRect, height * 2 / 3 + topRect, rightRect, height * 2 / 3 + topRect, mLinePaint);

        //LeftTop pointer
        mCropPointDrawable.setBounds(left, top, left + mCropPointDrawable.getIntrinsicWidth(), top
                + mCropPointDrawable.getIntrinsicHeight());
        // Each corner image fills a square at a corner of the outer bounds, so its centre sits on
        // the matching frame corner computed above.
        mCropPointDrawable.draw(canvas);

        //RightTop pointer
        mCropPointDrawable.setBounds(right - mCropPointDrawable.getIntrinsicWidth(), top, right, top
                + mCropPointDrawable.getIntrinsicHeight());
        mCropPointDrawable.draw(canvas);

        //LeftBottom pointer
        mCropPointDrawable.setBounds(left, bottom - mCropPointDrawable.getIntrinsicHeight(), left + mCropPointDrawable.getIntrinsicWidth(), bottom);
        mCropPointDrawable.draw(canvas);

        //RightBottom pointer
        mCropPointDrawable.setBounds(right - mCropPointDrawable.getIntrinsicWidth(), bottom - mCropPointDrawable.getIntrinsicHeight(), right, bottom);
        mCropPointDrawable.draw(canvas);

        if(isFreeMode){
        	int mid_width_point = (leftRect + rightRect)/2;
        	int mid_height_point = (topRect + bottomRect)/2;
        	// A third of the edge image's size goes on each side of the centre, so each edge
        	// handle is drawn at about two thirds of its intrinsic size, centred on the midpoint
        	// of a frame edge.
        	int half_clip_rect_width = getClipRectWidth()/3;
        	int half_clip_rect_height = getClipRectHeight()/3;
	        //Top pointer
	        mCropHPointDrawable.setBounds(mid_width_point - half_clip_rect_width, topRect - half_clip_rect_height, mid_width_point + half_clip_rect_width, topRect + half_clip_rect_height);
	        mCropHPointDrawable.draw(canvas);
	
	        //Bottom pointer
	        mCropHPointDrawable.setBounds(mid_width_point - half_clip_rect_width, bottomRect - half_clip_rect_height, mid_width_point + half_clip_rect_width, bottomRect + half_clip_rect_height);
	        mCropHPointDrawable.draw(canvas);
	
	        //Left pointer
	        mCropVPointDrawable.setBounds(leftRect - half_clip_rect_height, mid_height_point - half_clip_rect_width, leftRect + half_clip_rect_height, mid_height_point + half_clip_rect_width);
	        // The left and right handles swap the extents, taking their width from the edge
	        // image's height and their height from its width, so they use the top handle's box
	        // turned on its side.
	        mCropVPointDrawable.draw(canvas);
	
	        //Right pointer
	        mCropVPointDrawable.setBounds(rightRect - half_clip_rect_height, mid_height_point - half_clip_rect_width, rightRect + half_clip_rect_height, mid_height_point + half_clip_rect_width);
	        mCropVPointDrawable.draw(canvas);

        }
        


    }

    @Override
    public void setBounds(Rect bounds) {
        // Grows the requested rectangle by half the corner image on every side, undoing the inset
        // that draw applies; with a 40 by 40 image, a request of 20,20,280,180 is stored as
        // 0,0,300,200.
        super.setBounds(new Rect(bounds.left - mCropPointDrawable.getIntrinsicWidth() / 2, bounds.top - mCropPointDrawable.getIntrinsicHeight() / 2,
                        bounds.right + mCropPointDrawable.getIntrinsicWidth() / 2, bounds.bottom + mCropPointDrawable.getIntrinsicHeight() / 2));
        
    }
}
