/*
 * Shows a photo in a square crop view, lets the user rotate or flip it, then crops it, caches it
 * and passes it on. The source comes either from the static SwapBitmap.swapIn handoff or from a
 * content URI decoded in the background at a size derived from the user's quality setting.
 * Rotations build up in one shared Matrix, which getEditBitmap applies to the untouched src_bitmap
 * each time. The OK button writes the crop to a cache file and then either opens MainActivity with
 * its file URI or returns that URI as the result, depending on the forResult extra.
 */
package com.miribex.instabokeh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miribex.instabokeh.R;
import com.miribex.instabokeh.activity.crop.view.CropImageView;
import com.miribex.instabokeh.activity.part.Bar_AMenu_Crop;
import com.miribex.lib.activity.FragmentActivityTemplate;
import com.miribex.lib.bitmap.AsyncBitmapCropExecute;
import com.miribex.lib.bitmap.BitmapUtil;
import com.miribex.lib.bitmap.OnBitmapCropListener;
import com.miribex.lib.swap.SwapBitmap;
import com.miribex.lib.sysutillib.SysInfoUtil;
import com.miribex.sysad.lib.AdLoader;
import com.miribex.sysad.lib.AdLoaderFactory;
import com.flurry.android.FlurryAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

public class SquareCropActivity extends FragmentActivityTemplate{

private CropImageView img_display;
private Bitmap src_bitmap;
private Bitmap edit_bitmap;
private ImageView btBack;
private ImageView imgOK;

private Bar_AMenu_Crop bar_edit;
private Matrix curEditMatrix = new Matrix();
private int curEditMode = 0;
Uri imageUri;

boolean isActivityResult = false;


@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_suqare_crop);
	Intent it = getIntent();
	final String curGroup = it.getStringExtra("group");
	final String res = it.getStringExtra("res");

	img_display = (CropImageView)findViewById(R.id.img_display);
	isActivityResult  = it.getBooleanExtra("forResult",false);
	String uri = it.getStringExtra("uri");
	
	if(uri.equals("swap")){
		// Taking the bitmap and clearing the static field leaves this activity holding the handoff
		// reference.
		src_bitmap = SwapBitmap.swapIn;
		SwapBitmap.swapIn = null;
		img_display.setDrawable(new BitmapDrawable(getResources(),src_bitmap), 0, 0);
		img_display.setFloatRatioWH(1.0f);
	}
	else{
		imageUri = Uri.parse(uri);
	if(uri==null||uri=="") return;
		showProcessDialog();
	int cfg_img_quality = SettingActivity.getImageQuality();
	try{
		InputStream inputStream = getContentResolver().openInputStream(imageUri);
		BitmapFactory.Options option = BitmapUtil.optionOfBitmapFromStream( getContentResolver().openInputStream(imageUri));
		inputStream.close();
	
		// Only the bounds are read. For a quality of 960 and a 4000x3000 image the ratio is
		// 4000/3000, so the requested size becomes 960 * 1.333 = 1280, with the float product
		// truncated back to int. If reading the bounds throws, the unscaled quality is used.
		int oriWidth = option.outWidth;
		int oriHeight = option.outHeight;
	
		// scale the target size by the aspect ratio so the short side keeps the configured quality
		cfg_img_quality *= oriWidth > oriHeight? (float)oriWidth/oriHeight : (float)oriHeight/oriWidth;
		}catch(Exception e) {
			e.printStackTrace();
		}
	// The dialog shown above is dismissed in this callback, and a null result leaves the view
	// empty.
	AsyncBitmapCropExecute.asyncBitmapCrop(this, imageUri, cfg_img_quality, new OnBitmapCropListener() {
		@Override
		public void onBitmapCropFinish(Bitmap bmp){
			dismissProcessDialog();
			if(bmp!=null){
				src_bitmap = bmp;
				img_display.setDrawable(new BitmapDrawable(getResources(), src_bitmap), 0, 0);
				img_display.setFloatRatioWH(1.0f);
			}
		}
		});
	}
	imgOK = (ImageView)findViewById(R.id.imgOK);
	imgOK.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showProcessDialog();
			try {
				final Bitmap bmp = img_display.getCropImage();
				AsyncBitmapIoCache.executeAsyncTask(bmp, "CROP_IMAGE", new AsyncBitmapIoCache.OnCacheListener() {	
					@Override
					public void onPutCache(String file) {
						// The crop is recycled only when it is a different object from src_bitmap,
						// which onDestroy recycles instead.
						if(bmp!=src_bitmap)
							bmp.recycle();
						String s_uri="file://"+file;
						// With forResult set, the URI goes back to the caller. Otherwise
						// MainActivity is started, with the group and res extras passed through
						// unchanged.
						if (!isActivityResult){
						Intent intent=new Intent(SquareCropActivity.this, MainActivity.class);
						intent.putExtra("uri", s_uri);
						intent.putExtra("group", curGroup);
						intent.putExtra("res", res);
						startActivity(intent);
					}
					else{
						Intent data = new Intent();
						data.putExtra("uri", s_uri);
						setResult(RESULT_OK, data);
					}
						
						dismissProcessDialog();
						finish();
					}
				});
			}catch (Exception e) {
				// A failure while getting the crop or starting the cache write shows a toast, logs
				// a Flurry event and closes the screen.
				Toast.makeText(SquareCropActivity.this,getResources().getString(R.string.crop_image_fail), Toast.LENGTH_LONG).show();
				FlurryAgent.logEvent("GetCropImageException");

				dismissProcessDialog();
				finish();
			}
			
		}
	});
	
	btBack = (ImageView)findViewById(R.id.btBack);
	btBack.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	
	bar_edit = (Bar_AMenu_Crop)findViewById(R.id.edit_bar);
	bar_edit.setOnEditModeSelectedListener(new Bar_AMenu_Crop.OnEditModeSelectedListener(){
		@Override
		public void OnModeItemSelected(int mode_id) {
			curEditMode= mode_id;
			// The previous edited bitmap is recycled unless it is src_bitmap, which must survive
			// because every edit is rebuilt from it.
			if(edit_bitmap!=null&&edit_bitmap!=src_bitmap) {edit_bitmap.recycle(); edit_bitmap=null;}
			
			edit_bitmap=getEditBitmap();
			img_display.setDrawable(new BitmapDrawable(getResources(), edit_bitmap), 0, 0);
			img_display.setFloatRatioWH(1.0f);
			
		}
		
	});
	try {
        // Any Throwable here, from the class lookup or from the ad code, is swallowed, so the
        // screen still opens without an ad.
        Class.forName("android.os.AsyncTask");
        loadAdView();
    } 
    catch(Throwable t){	}
}

protected void loadAdView() {	
		
	// The banner is shown only when SysInfoUtil does not report that a WebView may fail to open.
	// Load errors are ignored and leave the layout visible.
	if (!SysInfoUtil.isWebViewMayNotOpen(this)){
		try{
			LinearLayout adMobLayout = (LinearLayout) findViewById(R.id.ad_banner);
			adMobLayout.setVisibility(View.VISIBLE);	
			AdLoader banner = AdLoaderFactory.getDefaultAdLoader();	    	
			banner.loadAdView(this, adMobLayout,SysConfig.ADMOB_MEDIA_ID );
		} catch ( Exception e){}
	}
		
	}

@Override
protected void onDestroy() {
	super.onDestroy();
	// Detaching the drawable first keeps the view from drawing the bitmap that is recycled next.
	img_display.setDrawable(null, 0, 0);
	if(src_bitmap!=null&&!src_bitmap.isRecycled()) {
		src_bitmap.recycle();
		src_bitmap = null;
	}
}

@Override
protected void onResume() {
  super.onResume();
  MobclickAgent.onResume(this);
}

@Override
protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
}

// applies the selected edit to the accumulated matrix and returns a transformed copy of the source
protected Bitmap getEditBitmap(){
	Bitmap ret_bitmap = null;
	// Returns null when no source has been loaded yet.
	if(src_bitmap==null)
		ret_bitmap = src_bitmap;
	else{
		int w = src_bitmap.getWidth();
		int h = src_bitmap.getHeight();
		float w2 = w/2.0f;
		float h2 = h/2.0f;
		// Because this is the field itself, two RR selections in a row leave a 180-degree turn.
		// The output is built from src_bitmap, not from the previous edit.
		Matrix tempMatrix = curEditMatrix;
		if(curEditMode==Bar_AMenu_Crop.RR){
			tempMatrix.postRotate(90, w2, h2);
		}
		if(curEditMode==Bar_AMenu_Crop.LR){
			tempMatrix.postRotate(-90, w2, h2);
		}
		// Scaling y by -1 and then turning 180 degrees about the center maps (x, y) to (-x, y)
		// relative to the center, which is a left-right mirror. VF uses the same scale with a
		// 0-degree turn, which is an up-down flip.
		if(curEditMode==Bar_AMenu_Crop.HF){
			tempMatrix.postScale(1.0f, -1.0f, w2, h2);
			tempMatrix.postRotate(180, w2, h2);
		}
		if(curEditMode==Bar_AMenu_Crop.VF){
			tempMatrix.postScale(1.0f, -1.0f, w2, h2);
			tempMatrix.postRotate(0, w2, h2);
		}
		ret_bitmap=Bitmap.createBitmap(src_bitmap, 0,0, w,h, tempMatrix, true);
		}	
	
	return ret_bitmap;
}
}
