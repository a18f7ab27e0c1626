/*
 * Shows a photo on the GPU with contrast, saturation and exposure adjustments, overlays a light
 * image through a blend filter, and exports the result. initGpu must run before reload, the
 * adjustment setters, setFilter and getResultBitmap, because those use the GPUImageView without a
 * null check. setPictureImageBitmap supplies the photo, and setFilter swaps in a type-filtered
 * copy of it. setLight loads the light image asynchronously, applies the stored flips and
 * rotations, and rebuilds the filter group around the result. The progress values, flip flags,
 * rotation totals, viewAlpha and the current resources are the shared state that reload and
 * reloadLight use to rebuild the display.
 */
package com.miribex.instabokeh.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miribex.instabokeh.R;
import com.miribex.instabokeh.resource.LightRes;
import com.miribex.instafilter.GPUAdjustRange;
import com.miribex.instafilter.GPUFilter;
import com.miribex.instafilter.resource.GPUFilterRes;
import com.miribex.lib.filter.gpu.GPUImageView;
import com.miribex.lib.filter.gpu.adjust.GPUImageContrastFilter;
import com.miribex.lib.filter.gpu.adjust.GPUImageExposureFilter;
import com.miribex.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import com.miribex.lib.filter.gpu.father.GPUImageFilter;
import com.miribex.lib.filter.gpu.father.GPUImageFilterGroup;
import com.miribex.lib.filter.gpu.father.GPUImageTwoInputFilter;
import com.miribex.lib.filter.listener.OnPostFilteredListener;
import com.miribex.lib.resource.WBImageRes;
import com.miribex.lib.resource.WBRes;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows src through a GPUImageView whose filter group holds contrast, saturation and exposure
 * filters, plus at most one two-input blend filter built from the light layer. This view recycles
 * src, filteredBmp and layer itself.
 */
public class MainView2 extends FrameLayout {
    WBRes currentBgRes;
    LightRes currentLightRes;
    /**
     * Bitmap对象：整个Bokeh过程中，经过的位图bitmap对象
     **/
    private Bitmap src;//(源Bitmap)
    private Bitmap filteredBmp;//(经过滤镜后的位图bitmap)
    private Bitmap layer;//(遮光层经过变换后的bitmap对象)
    private GPUImageView filtered;//GPU对象

    /**
     * Holds the list behind the group last set by initGpu or setLight. setLight strips its
     * two-input entry before adding a new blend filter, so the list holds at most one.
     */
    private List<GPUImageFilter> filters;

    /**
     * Holds viewAlpha divided by 255, so alpha 0..255 maps to 0..1. It is used as the group's mix
     * both on screen and in getResultBitmap.
     */
    private float mFilterPercent; //Bokeh百分比
    private GPUFilterRes currentFilterRes;
    private GPUFilterRes currentGpuRes;//当前光效对应的混合滤镜

    /**
     * These are slider positions, mapped through GPUAdjustRange when applied. reload reapplies the
     * stored values.
     */
    public int mContrastProgress = 50;//对比度
    public int mSaturationProgress = 50;//饱和度
    public int mExposureProgress = 50;//曝光度

    /**
     * Holds the last light alpha on a 0..255 scale. setLight overwrites it with the light's
     * default once the image has loaded.
     */
    int viewAlpha = 255;

    //----------------------------------------------------------------------------------------------
    private boolean isFlipHrz = false;//左右翻转
    private boolean isFlipVtz = false;//上下翻转
    /**
     * Increased by doRotateRight90. Java % keeps the sign, so the value stays within -270..270.
     */
    private int mRotateRightDegree=0;//向右旋转累计的角度
    /**
     * Decreased by doRotateLeft90, so it holds 0, -90, -180 or -270. For example, four left turns
     * give -360 % 360 = 0.
     */
    private int mRotateLeftDegree=0;//向左旋转累计的角度

    /**
     * Inflates view_main2 into this view. The GPU view is added later, by initGpu.
     */
    public MainView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.view_main2, this, true);
    }

    public void initGpu() {
        // Each call adds a new GPUImageView. Calling it again without destroyGpu adds a second
        // one.
        filtered = new GPUImageView(getContext());
        LayoutParams lf = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lf.gravity = Gravity.CENTER;
        addView(filtered, lf);
        filters = new LinkedList<>();
        // Contrast 1.0, saturation 1.0 and exposure 0.0 are only the starting values. reload then
        // sets them from the stored progress.
        filters.add(new GPUImageContrastFilter(1.0f));
        filters.add(new GPUImageSaturationFilter(1.0f));
        filters.add(new GPUImageExposureFilter(0.0f));
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filters);
        filtered.setFilter(filterGroup);
    }

    public void destroyGpu() {
        if (filtered != null) {
            removeView(filtered);
        }
        // Setting filtered to null makes later setLight, setPictureImageBitmap and setLightAlpha
        // calls skip their GPU work.
        filtered = null;

    }


    public void setLightAlpha(int alpha) {
        viewAlpha = alpha;

        // The mix is applied only when a photo, a light layer and the GPU view all exist.
        // Otherwise only viewAlpha is stored.
        if (src != null && layer != null && filtered != null) {
            // For example, alpha 128 gives a mix of about 0.502.
            mFilterPercent = alpha / 255.0f;
            filtered.getFilter().setMix(mFilterPercent);
            filtered.requestRender();
        }
    }

    public void setFilter(GPUFilterRes gpuFilterRes) {
        currentFilterRes = gpuFilterRes;
        if (currentFilterRes != null) {
            //释放已有的滤镜位图
            if (filteredBmp != null && filteredBmp != src && !filteredBmp.isRecycled()) {
                filteredBmp.recycle();
            }
            filteredBmp = null;//需要释放！
            //根据滤镜类型得到可以展示到屏幕上的位图
            filteredBmp = GPUFilter.filterForType(getContext(), src, currentFilterRes.getFilterType());
            filtered.setImage(filteredBmp);
        }
    }

    /**
     * 初始化！
     */
    public void resetState() {
        // Clears only the light transforms, so the next setLight draws the light untransformed.
        // Adjustment progress and alpha are kept.
        isFlipHrz = false;
        isFlipVtz = false;
        mRotateRightDegree=0;
        mRotateLeftDegree=0;
    }

    public void doFlipHrz() {
        isFlipHrz = !isFlipHrz;
        // Flips and rotations affect only the light layer. Reloading the light's image means each
        // transform starts from the untransformed bitmap, at the alpha already chosen.
        if(currentLightRes!=null){
            reloadLight();
        }
    }

    public void doFlipVtz() {
        isFlipVtz = !isFlipVtz;
        if(currentLightRes!=null){
            reloadLight();
        }
    }

    public void doRotateLeft90() {
        mRotateLeftDegree= (mRotateLeftDegree-90 )%360;
        if(currentLightRes!=null){
            reloadLight();
        }
    }

    public void doRotateRight90() {
        // For example, four right turns give 90, 180, 270, then 360 % 360 = 0.
        mRotateRightDegree= (mRotateRightDegree+90 )%360;
        if(currentLightRes!=null){
            reloadLight();
        }
    }
    //----------------------------------------------------------------------------------------------

    public void reload() {

        // The order is adjustments (initGpu built them neutral), then photo, then light with its
        // alpha, then filter.
        setContrast(mContrastProgress);
        setSaturation(mSaturationProgress);
        setExposure(mExposureProgress);
        if (src != null) {
            filtered.setImage(src);
        }
        if (currentLightRes != null) {
            reloadLight();
        }
        if (currentFilterRes != null) {
            setFilter(currentFilterRes);
        }
    }

    private void reloadLight() {
        // The alpha is captured first because setLight's load callback resets viewAlpha to the
        // light's default.
        int alpha = viewAlpha;
        setLight(currentLightRes, "");
        setLightAlpha(alpha);
    }

    public void setPictureImageBitmap(final Bitmap bmp) {
        //释放原先的位图
        if (src != null && src != bmp && !src.isRecycled()) {
            src.recycle();
        }
        src = bmp;
        // Before initGpu the bitmap is only stored, and reload shows it later.
        if (filtered != null) {
            filtered.setImage(bmp);
            // A chosen filter is applied again, to the new picture.
            if (currentFilterRes != null) {
                setFilter(currentFilterRes);
            }
        }
    }

    public void setLight(WBRes res, String type) {
        if (filtered != null && res != null) {
            // The cast requires res to be a LightRes; any other WBRes subtype throws
            // ClassCastException.
            final LightRes lightRes = (LightRes) res;
            currentLightRes = lightRes;
            // Derives the blend filter type from the light. getResultBitmap reuses currentGpuRes
            // to rebuild the blend for the export.
            currentGpuRes = LightRes.toGpuFilterRes(getContext(), lightRes);
            //释放已有的
            if (layer != null && !layer.isRecycled()) {
                layer.recycle();
                layer = null;
            }
            currentLightRes.getImageBitmap(getContext(), new WBImageRes.OnResImageLoadListener() {
                @Override
                public void onImageLoadFinish(Bitmap bitmap) {
                    if (bitmap != null) {
                        // layer tracks the newest bitmap. Each transform below recycles the
                        // previous bitmap whenever createBitmap returns a new object, so only the
                        // final transformed one remains in layer.
                        layer = bitmap;
                        //处理特效逻辑
                        Bitmap bRz = bitmap;
                        if (isFlipHrz) {
                            Bitmap b1 = bitmap;
                            Matrix m = new Matrix();
                            // A scale of (-1, 1) mirrors left to right. createBitmap places the
                            // mapped result back at the origin, with the same width and height.
                            m.postScale(-1f, 1f);
                            bRz = Bitmap.createBitmap(b1, 0, 0, b1.getWidth(), b1.getHeight(), m, false);
                            if (b1 != bRz) {
                                if (!b1.isRecycled()) {
                                    b1.recycle();
                                }
                            }
                            layer = bRz;
                        }
                        //处理特效逻辑
                        if (isFlipVtz) {
                            Bitmap b1 = bRz;
                            Matrix m = new Matrix();
                            m.postScale(1f, -1f);
                            bRz = Bitmap.createBitmap(b1, 0, 0, b1.getWidth(), b1.getHeight(), m, false);
                            if (b1 != bRz) {
                                if (!b1.isRecycled()) {
                                    b1.recycle();
                                }
                            }
                            layer = bRz;
                        }
                        if (mRotateRightDegree!=0) {
                            Bitmap b1 = bRz;
                            Matrix m = new Matrix();
                            // A 90 or 270 degree turn swaps the dimensions; for example, 400x300
                            // becomes 300x400.
                            m.postRotate(mRotateRightDegree);
                            bRz = Bitmap.createBitmap(b1,0,0,b1.getWidth(),b1.getHeight(),m,false);

                            if (b1 != bRz) {
                                if (!b1.isRecycled()) {
                                    b1.recycle();
                                }
                            }
                            layer = bRz;
                        }
                        // Left turns are applied after right ones as a separate rotation. One
                        // right turn and one left turn give 90 then -90, a net zero made with two
                        // bitmap copies.
                        if (mRotateLeftDegree!=0) {
                            Bitmap b1 = bRz;
                            Matrix m = new Matrix();
                            m.postRotate(mRotateLeftDegree);
                            bRz = Bitmap.createBitmap(b1,0,0,b1.getWidth(),b1.getHeight(),m,false);
                            if (b1 != bRz) {
                                if (!b1.isRecycled()) {
                                    b1.recycle();
                                }
                            }
                            layer = bRz;
                        }
                        //新建滤镜数组，去掉旧的混合滤镜
                        List<GPUImageFilter> newFilters = new LinkedList<>();
                        for (GPUImageFilter gpuImageFilter : filters) {
                            if (gpuImageFilter instanceof GPUImageTwoInputFilter) {
                            } else {
                                newFilters.add(gpuImageFilter);
                            }
                        }
                        GPUImageFilter filter = GPUFilter.createFilterForBlendType(getContext(), currentGpuRes.getFilterType(), bRz);
                        // The loaded light's default alpha replaces any alpha set earlier.
                        viewAlpha = lightRes.getDefaultAlpha();
                        mFilterPercent = lightRes.getDefaultAlpha() / 255.0f;
                        newFilters.add(filter);
                        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(newFilters);
                        filterGroup.setMix(mFilterPercent);
                        // The view may have been destroyed while the image loaded. In that case
                        // the group is built but not applied, and filters stays as it was.
                        if (filtered != null) {
                            filtered.setFilter(filterGroup);
                            filters = newFilters;
                            filtered.requestRender();
                        }
                    }
                }
                @Override
                public void onImageLoadFaile() {

                }
            });
        }
    }

    public void getResultBitmap(final OnBokehResultBitmapListener listener) {
        // Rendering is paused and the work is delayed 50 ms on a Handler bound to the calling
        // thread's Looper. This must therefore be called from a thread that has a Looper, such as
        // the main thread.
        filtered.onPause();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentGpuRes!=null) {
                    //新建滤镜数组，去掉旧的混合滤镜
                    List<GPUImageFilter> newFilters = new LinkedList<>();
                    for (GPUImageFilter gpuImageFilter : filters) {
                        if (gpuImageFilter instanceof GPUImageTwoInputFilter) {

                        } else {
                            newFilters.add(gpuImageFilter);
                        }
                    }
                    // The blend is rebuilt from layer instead of reusing the on-screen instance,
                    // so the export pass gets its own filter with the same mix.
                    GPUImageFilter filter = GPUFilter.createFilterForBlendType(getContext(), currentGpuRes.getFilterType(), layer);
                    newFilters.add(filter);
                    GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(newFilters);
                    filterGroup.setMix(mFilterPercent);

                    // The type-filtered photo is used when present, and src otherwise.
                    Bitmap bm = src;
                    if (filteredBmp != null) {
                        bm = filteredBmp;
                    }
                    //异步滤镜处理
                    GPUFilter.asyncFilterForFilter(bm, filterGroup, new OnPostFilteredListener() {
                        @Override
                        public void postFiltered(Bitmap item) {
                            listener.onBokehResultBitmap(item);
                        }
                    });
                } else {
                    Bitmap bm = src;
                    if (filteredBmp != null) {
                        bm = filteredBmp;
                    }
                    // With no light, the view's own bitmap is handed over. It is recycled by this
                    // view on dispose or on the next setFilter.
                    listener.onBokehResultBitmap(bm);
                }
            }
        }, 50);
    }

    public Bitmap createPicImage(int squareside) {
        return null;
    }

    public Bitmap createLightImage(int squareside) {
        return null;
    }

    /**
     * Frees only the light layer. filters and currentLightRes are left as they are, so a later
     * reload loads the light again.
     */
    public void clearLayerBitmap() {
        if (layer != null && !layer.isRecycled()) {
            layer.recycle();
        }
        layer = null;
    }

    /**
     * src is only dropped here, not recycled, while layer and filteredBmp are recycled.
     */
    public void dispose() {
        destroyGpu();
        src = null;
        //处理layer
        if (layer != null && !layer.isRecycled()) {
            layer.recycle();
        }
        layer = null;
        if (filteredBmp != null && !filteredBmp.isRecycled()) {
            filteredBmp.recycle();
        }
        filteredBmp = null;

    }

    public void setContrast(int progress) {
        mContrastProgress = progress;
        float realValue = GPUAdjustRange.getContrastRange(progress);
        // The group is read from the view, not from the filters field, so the change reaches the
        // filters actually being rendered. The cast needs the view's filter to be a group, as
        // initGpu and setLight set it.
        GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
        List<GPUImageFilter> filters = group.getFilters();
        for (GPUImageFilter gpuImageFilter : filters) {
            if (gpuImageFilter instanceof GPUImageContrastFilter) {
                GPUImageContrastFilter filter = (GPUImageContrastFilter) gpuImageFilter;
                // Every contrast filter in the group gets the mapped value, and then a render is
                // requested.
                filter.setContrast(realValue);
            }
        }
        filtered.requestRender();

    }

    public void setSaturation(int progress) {
        mSaturationProgress = progress;
        // The progress is mapped the same way as in setContrast, but only saturation filters are
        // changed.
        float realValue = GPUAdjustRange.getSaturationRange(progress);
        GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
        List<GPUImageFilter> filters = group.getFilters();
        for (GPUImageFilter gpuImageFilter : filters) {
            if (gpuImageFilter instanceof GPUImageSaturationFilter) {
                GPUImageSaturationFilter filter = (GPUImageSaturationFilter) gpuImageFilter;
                filter.setSaturation(realValue);
            }
        }
        filtered.requestRender();
    }

    public void setExposure(int progress) {
        mExposureProgress = progress;
        // The progress is mapped the same way as in setContrast, but only exposure filters are
        // changed.
        float realValue = GPUAdjustRange.getExposureRange(progress);
        GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
        List<GPUImageFilter> filters = group.getFilters();
        for (GPUImageFilter gpuImageFilter : filters) {
            if (gpuImageFilter instanceof GPUImageExposureFilter) {
                GPUImageExposureFilter filter = (GPUImageExposureFilter) gpuImageFilter;
                filter.setExposure(realValue);
            }
        }
        filtered.requestRender();
    }
    //--------------------------------------------------------------------------------------------

    public interface OnBokehResultBitmapListener {
        void onBokehResultBitmap(Bitmap bitmap);
    }

}
