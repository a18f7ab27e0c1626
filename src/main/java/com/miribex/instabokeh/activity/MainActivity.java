/*
 * Editor screen that loads a photo from the "uri" extra and lays a light effect from the "group"
 * extra's LightManager over it in MainView2. The user tweaks the result through one bottom sub-bar
 * at a time. onCreate reads the extras, picks the starting light and sizes the square view.
 * onResume crops the image once, asynchronously, and hands it to onCropFinish, and each toolbar
 * click swaps sub-bars that send alpha, flip, rotate, adjust or filter changes to mainView. The
 * adjust_min, adjust_max and adjust_default fields are shared by the light choice and the opacity
 * bar, and sharing renders the result, saves it as JPEG and opens ShareActivity with the saved
 * file's uri.
 */
package com.miribex.instabokeh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miribex.instabokeh.R;
import com.miribex.instabokeh.activity.part.Bar_BMenu_Adjust;
import com.miribex.instabokeh.activity.part.Bar_BMenu_Edit;
import com.miribex.instabokeh.activity.part.Bar_BMenu_Layer;
import com.miribex.instabokeh.activity.part.Bar_BMenu_Opacity;
import com.miribex.instabokeh.activity.part.OnAdjustChangedListener;
import com.miribex.instabokeh.activity.part.OnEditChangedListener;
import com.miribex.instabokeh.activity.part.OnOpacityChangedListener;
import com.miribex.instabokeh.filter.FilterBarView;
import com.miribex.instabokeh.resource.LightRes;
import com.miribex.instabokeh.resource.manager.LightManager;
import com.miribex.instabokeh.share.ShareActivity;
import com.miribex.instabokeh.view.MainView2;
import com.miribex.instafilter.resource.GPUFilterRes;
import com.miribex.lib.activity.FragmentActivityTemplate;
import com.miribex.lib.bitmap.AsyncBitmapCropExecute;
import com.miribex.lib.bitmap.OnBitmapCropListener;
import com.miribex.lib.bitmap.output.save.SaveDIR;
import com.miribex.lib.bitmap.output.save.SaveDoneListener;
import com.miribex.lib.bitmap.output.save.SaveToSD;
import com.miribex.lib.resource.WBRes;
import com.miribex.lib.sys.ScreenInfoUtil;
import com.miribex.lib.sysutillib.SysInfoUtil;
import com.miribex.sysad.lib.AdLoader;
import com.miribex.sysad.lib.AdLoaderFactory;
import com.flurry.android.FlurryAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MainActivity extends FragmentActivityTemplate {
    /**
     * On main bar manager
     */

    private Uri imageUri;//input uri

    /**
     * Cropped source image, set only when the asynchronous crop in onResume succeeds; it is handed
     * to FilterBarView, drives reload in onResume and is recycled in onDestroy.
     */
    private Bitmap mSrcBitmap;

    /**
     * Built from the "group" extra; it supplies the light list for the layer bar and the starting
     * LightRes.
     */
    private LightManager curLightManager;
    /**
     * Light applied once the image is loaded, chosen by the "res" extra name or else the group's
     * first entry.
     */
    private LightRes curLightRes;

    MainView2 mainView;

    /**
     * Side length in pixels of the square image area, computed in initView.
     */
    int containerWidth = 0;
    /**
     * Guards onResume so the crop runs only once per activity instance.
     */
    boolean isCroppedImage = false;

    /**
     * Reads the extras, picks the starting light and builds the views; image loading waits for
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent it = getIntent();
        String uri = it.getStringExtra("uri");
        // An empty string counts as missing, the same as null.
        if(uri != null && ! uri.equals(""))
        {
            imageUri = Uri.parse(uri);
        }
        String group = it.getStringExtra("group");
        if(group != null && ! group.equals(""))
        {
            curLightManager = new LightManager(group);
        }
        // Both an image and a light group are required; without either the activity finishes
        // before any view is set up.
        if( (imageUri == null) || (curLightManager == null) )
        {
            Toast.makeText(this,R.string.warning_no_image,Toast.LENGTH_LONG).show();

            finish();
            return;
        }
        // The named lookup result is cast to LightRes, so the group must only hold LightRes
        // entries.
        String res = it.getStringExtra("res");
        if(res != null)
        {
            curLightRes = (LightRes)curLightManager.getRes(res);

        }else
        {
            curLightRes = curLightManager.getRes(0);
        }



        initView();


        // Analytics event logged each time the editor opens.
        HashMap<String, String> propertyHashMap = new HashMap<String, String>();
        propertyHashMap.put("HomeEnter","EditorEnter");
        FlurryAgent.logEvent("HomeEnter",propertyHashMap);



        /**
         * Load ad view
         */
        try {
            // The ad is loaded only if AsyncTask loads as a class; any Throwable, including a
            // class-loading error, skips the ad silently.
            Class.forName("android.os.AsyncTask");

            loadAdView();
        } catch (Throwable e) {
            // do nothing
        }
    }

    /**
     * Wires the back, share and toolbar buttons, shows the layer bar as the initial sub-bar and
     * sizes mainView into a square.
     */
    private void initView()
    {
        findViewById(R.id.btBack).setOnClickListener(new FragmentActivityTemplate.BtnBackOnClickListener());
        findViewById(R.id.btShare).setOnClickListener(new BtnShareOnClickListener());


        mainView = (MainView2)findViewById(R.id.size);

        toolbar = (FrameLayout)findViewById(R.id.toolbar);


        //toolbar
        bt_layer = (ImageView)findViewById(R.id.im_layer);
        findViewById(R.id.bottom_layer).setOnClickListener(new BtnLayerClick());

        bt_edit = (ImageView)findViewById(R.id.im_edit);
        findViewById(R.id.bottom_edit).setOnClickListener(new BtnEditClick());

        bt_opacity = (ImageView)findViewById(R.id.im_opacity);
        findViewById(R.id.bottom_opacity).setOnClickListener(new BtnOpacityClick());

        bt_adjust = (ImageView)findViewById(R.id.im_adjust);
        findViewById(R.id.bottom_adjust).setOnClickListener(new BtnAdjustClick());

        bt_filter = (ImageView)findViewById(R.id.im_filter);
        findViewById(R.id.bottom_filter).setOnClickListener(new BtnFilterClick());


        // The layer bar is shown at start with a fixed 60dp height, but isSubBarShow stays false
        // and the layer icon unpressed, so the back key finishes the activity instead of hiding
        // this bar.
        bar_layer = new Bar_BMenu_Layer(this,null);
        bar_layer.setListAdapter(curLightManager);
        bar_layer.setOnLightItemsClickedListener(new LayerClick());
        FrameLayout.LayoutParams lf = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT
                , ScreenInfoUtil.dip2px(this, 60));
        lf.gravity = Gravity.BOTTOM;
        if(toolbar.indexOfChild(bar_layer) < 0){
            toolbar.addView(bar_layer,lf);


        }


        // The image area gets the screen height minus 210dp for the bars, then takes the smaller
        // of that and the screen width as a square side. Example: a 360x640dp screen at density 2
        // gives 430dp, which is 860px, against a width of 720px, so the square is 720px.
        int containerHeight = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) -210);
        int screenWidth = ScreenInfoUtil.screenWidth(this);
        if(containerHeight>screenWidth)
        {
            FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams)mainView.getLayoutParams();
            ly.width = screenWidth;
            ly.height = screenWidth;
            containerWidth = screenWidth;
        }else
        {
            FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams)mainView.getLayoutParams();
            ly.width = containerHeight;
            ly.height = containerHeight;
            containerWidth = containerHeight;
        }
    }

    /**
     * Shows the banner container and asks the default AdLoader to fill it; any exception,
     * including a missing layout, is ignored and leaves the screen without an ad.
     */
    protected void loadAdView() {
        // Skip ads when the web view may not open
        if (SysInfoUtil.isWebViewMayNotOpen(this)) {
            return;
        }
        try {
            final LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);


            //load ad ads

            layout.setVisibility(View.VISIBLE);

            AdLoader adLoader = AdLoaderFactory.getDefaultAdLoader();
            adLoader.loadAdView(this,layout, "ca-app-pub-0000000000000000/0000000000");

        } catch (Exception e) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The view's GPU resources live from onStart to onStop.
        mainView.initGpu();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mainView.destroyGpu();
        // The layer bitmap is dropped on every stop along with the GPU state.
        mainView.clearLayerBitmap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // After a stop the view has lost its GPU state and layer bitmap, so a loaded image is
        // reloaded; on the first resume mSrcBitmap is still null and the crop below supplies it.
        if(mSrcBitmap != null)
            mainView.reload();

        // The flag is set before the crop starts, so later resumes, including ones while the crop
        // is still running, don't start it again.
        if(!isCroppedImage){
            isCroppedImage = true;


            showProcessDialog();
            // Crops the image at SysConfig.onLoad_Resolution and calls back with the bitmap, or
            // with null on failure, in which case the activity closes with a toast.
            AsyncBitmapCropExecute.asyncBitmapCrop(this,imageUri,SysConfig.onLoad_Resolution, new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(Bitmap bmp) {
                    if(bmp != null){
                        // Kept so onResume can reload the view and the filter bar can be built
                        // from it; onDestroy recycles it.
                        mSrcBitmap = bmp;
                        onCropFinish(bmp);

                        dismissProcessDialog();

                    }else{
                        Toast.makeText(MainActivity.this,"load image failed",Toast.LENGTH_LONG).show();
                        finish();
                    }

                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Puts the cropped image into the view on a white background, applies the current light and
     * copies that light's alpha range into the fields the opacity bar starts from.
     */
    private void onCropFinish(Bitmap bitmap){
        mainView.setPictureImageBitmap(bitmap);
        mainView.setBackgroundColor(Color.WHITE);
        curLightRes.setContext(this);
        mainView.setLight(curLightRes, null);

        adjust_min = curLightRes.getMinAlpha();
        adjust_max = curLightRes.getMaxAlpha();
        adjust_default = curLightRes.getDefaultAlpha();

        isCroppedImage = true;
    }

    @Override
    protected void onDestroy() {
        // The view is disposed before the source bitmap it was given is recycled. The isRecycled
        // check stops a second recycle. There is no view when onCreate finished early.
        if (mainView != null) mainView.dispose();


        if(mSrcBitmap!=null && !mSrcBitmap.isRecycled()){
            mSrcBitmap.recycle();
        }
        mSrcBitmap = null;

        super.onDestroy();
    }

    /**
     * Applies a picked light: it first resets the view's state, then sets the light and replaces
     * the opacity range and default with the new light's values, so an earlier opacity choice is
     * dropped.
     */
    private class LayerClick implements Bar_BMenu_Layer.OnLightItemsClickedListener{


        @Override
        public void onLightItemClicked(WBRes res) {
            mainView.resetState();
            mainView.setLight(res, null);

            // The item is cast to LightRes, so the layer bar must only list LightRes entries.
            LightRes lightRes = (LightRes)res;
            adjust_min = lightRes.getMinAlpha();
            adjust_max = lightRes.getMaxAlpha();
            adjust_default = lightRes.getDefaultAlpha();
        }

        /**
         * Nothing to undo on cancel.
         */
        @Override
        public void onLightBarCancel() {

        }
    }


    // On main Bar

    private FrameLayout toolbar;

    /**
     * Toolbar icons; each switches to its pressed image while its sub-bar is open, and
     * resetBarViewStats restores the normal one.
     */
    private ImageView bt_layer;
    private ImageView  bt_edit;
    private ImageView  bt_opacity;
    private ImageView	bt_adjust;
    private ImageView	bt_filter;

    /**
     * At most one sub-bar is non-null at a time, since opening any of them first runs
     * resetBarViewStats.
     */
    private Bar_BMenu_Layer bar_layer;
    private Bar_BMenu_Edit bar_edit;
    private Bar_BMenu_Opacity bar_opacity;
    private Bar_BMenu_Adjust bar_adjust;
    private FilterBarView bar_filter;


    /**
     * True while a sub-bar opened from the layer, edit, opacity or adjust button is shown; the
     * back key uses it to close the bar instead of the screen.
     */
    private boolean isSubBarShow = false;

    /**
     * Removes whichever sub-bar is open, nulls its field, clears isSubBarShow and restores all
     * five icons to unpressed. The layer and filter bars also get dispose called before removal.
     */
    private void resetBarViewStats()
    {
        if(bar_adjust != null)
        {
            toolbar.removeView(bar_adjust);
            bar_adjust = null;
        }
        if(bar_edit != null)
        {
            toolbar.removeView(bar_edit);
            bar_edit = null;
        }
        if(bar_opacity != null)
        {
            toolbar.removeView(bar_opacity);
            bar_opacity = null;
        }
        if(bar_layer != null)
        {
            bar_layer.dispose();
            toolbar.removeView(bar_layer);
            bar_layer = null;
        }
        if(bar_filter != null)
        {
            bar_filter.dispose();
            toolbar.removeView(bar_filter);
            bar_filter =null;
        }
        isSubBarShow = false;
        bt_adjust.setImageResource(R.drawable.main_amenu_adjust);
        bt_filter.setImageResource(R.drawable.main_amenu_filter);
        bt_layer.setImageResource(R.drawable.main_amenu_layer);
        bt_edit.setImageResource(R.drawable.main_amenu_edit);
        bt_opacity.setImageResource(R.drawable.main_amenu_opacity);
    }

    /**
     * Toggles the layer bar. Because initView already opened one, the first tap only closes it,
     * and a second tap opens a full-height layer bar with the pressed icon.
     */
    protected class BtnLayerClick implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            if(bar_layer != null)
            {
                resetBarViewStats();
            }else
            {
                resetBarViewStats();
                bt_layer.setImageResource(R.drawable.main_layer_press);

                bar_layer = new Bar_BMenu_Layer(MainActivity.this,null);
                bar_layer.setListAdapter(curLightManager);
                bar_layer.setOnLightItemsClickedListener(new LayerClick());
                FrameLayout.LayoutParams lf = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT
                        ,FrameLayout.LayoutParams.MATCH_PARENT);
                lf.gravity = Gravity.BOTTOM;
                if(toolbar.indexOfChild(bar_layer) < 0){
                    toolbar.addView(bar_layer,lf);
                    isSubBarShow = true;
                }

            }
        }
    }

    /**
     * Toggles the edit bar, whose flip and rotate callbacks act directly on mainView.
     */
    protected class BtnEditClick implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            if(bar_edit != null)
            {
                resetBarViewStats();
                bar_edit = null;
            }else
            {
                resetBarViewStats();
                bt_edit.setImageResource(R.drawable.main_edit_press);

                bar_edit = new Bar_BMenu_Edit(MainActivity.this,null);
                bar_edit.setOnChangeListener(new OnEditChangedListener() {
                    @Override
                    public void onFlipHrz() {
                        mainView.doFlipHrz();
                    }

                    @Override
                    public void onFlipVtz() {
                        mainView.doFlipVtz();
                    }

                    @Override
                    public void onRotateLeft90() {
                        mainView.doRotateLeft90();
                    }

                    @Override
                    public void onRotateRight90() {
                        mainView.doRotateRight90();
                    }
                });
                FrameLayout.LayoutParams lf = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT
                        ,FrameLayout.LayoutParams.MATCH_PARENT);
                lf.gravity = Gravity.BOTTOM;
                if(toolbar.indexOfChild(bar_edit) < 0){
                    toolbar.addView(bar_edit,lf);
                    isSubBarShow = true;
                }
            }
        }


    }

    /**
     * Toggles the opacity bar, starting it at the current light's default, minimum and maximum
     * alpha.
     */
    protected class BtnOpacityClick implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {
            if(bar_opacity != null)
            {
                resetBarViewStats();
                bar_opacity = null;
            }else
            {
                resetBarViewStats();
                bt_opacity.setImageResource(R.drawable.main_opacity_press);

                bar_opacity = new Bar_BMenu_Opacity(MainActivity.this,null);
                bar_opacity.setTransparent(adjust_default, adjust_min, adjust_max);
                bar_opacity.setOnChangeListener(new OnOpacityChangedListener() {
                    @Override
                    public void opacityChanged(int trans) {
                        // The chosen alpha becomes the new default, so reopening the bar shows the
                        // last value until another light is picked.
                        adjust_default = trans;
                        mainView.setLightAlpha(trans);
                    }
                });
                FrameLayout.LayoutParams lf = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT
                        ,FrameLayout.LayoutParams.MATCH_PARENT);
                lf.gravity = Gravity.BOTTOM;
                if(toolbar.indexOfChild(bar_opacity) < 0){
                    toolbar.addView(bar_opacity,lf);
                    isSubBarShow = true;
                }
            }
        }

    }

    /**
     * Toggles the adjust bar.
     */
    private class BtnAdjustClick implements View.OnClickListener
    {

        @Override
        public void onClick(View arg0) {
            if(bar_adjust != null)
            {
                resetBarViewStats();
                bar_adjust = null;
            }else
            {
                resetBarViewStats();
                bt_adjust.setImageResource(R.drawable.main_adjust_press);

                bar_adjust = new Bar_BMenu_Adjust(MainActivity.this,null);
                // The sliders are seeded from mainView's current contrast, saturation and exposure
                // progress, in that argument order, so reopening keeps earlier settings.
                bar_adjust.setAdjustProgress(mainView.mContrastProgress, mainView.mSaturationProgress, mainView.mExposureProgress);
                bar_adjust.setOnAdjustChangeListener(new OnAdjustChangedListener() {
                    @Override
                    public void saturationChanged(int progress) {
                        mainView.setSaturation(progress);
                    }

                    @Override
                    public void exposureChanged(int progress) {
                        mainView.setExposure(progress);
                    }

                    @Override
                    public void contrastChanged(int progress) {
                        mainView.setContrast(progress);
                    }
                });
                FrameLayout.LayoutParams lf = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT
                        ,FrameLayout.LayoutParams.MATCH_PARENT);
                lf.gravity = Gravity.BOTTOM;
                if(toolbar.indexOfChild(bar_adjust) < 0){
                    toolbar.addView(bar_adjust,lf);
                    isSubBarShow = true;
                }
            }
        }

    }

    /**
     * Toggles the filter bar, built from the source bitmap. Unlike the other bars it uses
     * wrap-content height and does not set isSubBarShow, so the back key finishes the activity
     * while it is open.
     */
    protected class BtnFilterClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if(bar_filter != null)
            {
                resetBarViewStats();
                bar_filter = null;
            }else
            {
                resetBarViewStats();
                bt_filter.setImageResource(R.drawable.main_filter_press);

                if(bar_filter == null){
                    bar_filter = new FilterBarView(MainActivity.this, mSrcBitmap);
                    bar_filter.setOnFilterBarViewListener(new FilterBarView.OnFilterBarViewListener() {
                        @Override
                        public void onFilterBarDisappear() {
                            // The bar can close itself; this removes it like resetBarViewStats
                            // does, but leaves the filter icon in its pressed state.
                            if(bar_filter != null) {
                                bar_filter.dispose();
                                toolbar.removeView(bar_filter);
                                bar_filter = null;
                            }
                        }

                        @Override
                        public void resourceFilterChanged(WBRes res, String type, int count, int pos) {
                            if(res!=null){
                                // Only GPUFilterRes entries are expected; the cast fails for any
                                // other resource type.
                                GPUFilterRes gpuFilterRes = (GPUFilterRes)res;
                                mainView.setFilter(gpuFilterRes);
                            }
                        }
                    });
                }
                // A new bar has no layout params yet, so wrap-content ones are created.
                FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams)bar_filter.getLayoutParams();
                if(lf == null) {
                    lf = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT
                            , FrameLayout.LayoutParams.WRAP_CONTENT);
                }
                lf.gravity = Gravity.BOTTOM;
                int idx =  toolbar.indexOfChild(bar_filter);
                if(idx < 0){
                    toolbar.addView(bar_filter, lf);
                }
            }
        }

    }

    // Share
    Bitmap shareBitmap;
    boolean sharing = false;
    protected class BtnShareOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The flag blocks a second render and save while one is running. Both save callbacks
            // and a missing result clear it.
            if(!sharing){
                showProcessDialog();
                sharing = true;
                // Rendering is asynchronous; the callback receives the full result bitmap or null.
                mainView.getResultBitmap(new MainView2.OnBokehResultBitmapListener() {
                    @Override
                    public void onBokehResultBitmap(Bitmap bmp) {
                        if (bmp != null) {
                            shareBitmap = bmp;
                            // Saves as JPEG into the app's pictures folder; the rendered bitmap is
                            // recycled once saving ends, whether it succeeded or failed.
                            SaveToSD.saveImage(MainActivity.this, bmp, SaveDIR.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG,
                                    new SaveDoneListener() {
                                        @Override
                                        public void onSavingException(Exception e) {
                                            if (shareBitmap != null && !shareBitmap.isRecycled())
                                                shareBitmap.recycle();
                                            shareBitmap = null;
                                            sharing = false;
                                            dismissProcessDialog();
                                        }

                                        @Override
                                        public void onSaveDone(String filePath, Uri fileUri) {
                                            // A save without a uri still clears the state but
                                            // opens no share screen.
                                            if (fileUri != null) {
                                                Intent intent = new Intent(MainActivity.this, ShareActivity.class);
                                                intent.putExtra("uri", fileUri.toString());
                                                startActivity(intent);
                                            }
                                            shareBitmap.recycle();
                                            shareBitmap = null;
                                            sharing = false;
                                            dismissProcessDialog();
                                        }
                                    });

                        } else {
                            Toast.makeText(MainActivity.this,R.string.warning_no_image,Toast.LENGTH_LONG).show();
                            sharing = false;
                            dismissProcessDialog();
                        }
                    }
                });
            }
        }
    }


    /**
     * Alpha range 0..255 for the current light; onCropFinish and LayerClick overwrite all three
     * from the chosen LightRes.
     */
    private int adjust_min = 0; //alpha0..255
    private int adjust_max = 255;
    private int adjust_default = 255;



    /**
     * Back closes an open sub-bar or else finishes the activity; every key, back included, returns
     * false and the superclass handler is never called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(isSubBarShow)
            {
                resetBarViewStats();
            }
            else {
                finish();
            }
        }

        return false;
    }
}
