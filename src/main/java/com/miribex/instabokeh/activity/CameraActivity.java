/*
 * Shows a GPU-filtered camera preview with a light overlay blended in, and lets the user pick an
 * overlay, take a photo or choose a gallery image. onResume restarts the camera, sizes the preview
 * once per resume and rebuilds the overlay layer; both onResume and the bar click paint the chosen
 * overlay into that layer and install a blend filter built from it. onPause frees the layer, so
 * the next resume recreates it. The shutter decodes the JPEG on a worker thread, crops it square,
 * caches it as PNG and opens MainActivity. Gallery picks go to SquareCropActivity instead.
 */
package com.miribex.instabokeh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miribex.instabokeh.R;
import com.miribex.instabokeh.activity.part.Bar_BMenu_Layer;
import com.miribex.instabokeh.resource.LightRes;
import com.miribex.instabokeh.resource.manager.LightManager;
import com.miribex.instafilter.GPUFilter;
import com.miribex.instafilter.resource.GPUFilterRes;
import com.miribex.lib.activity.FragmentActivityTemplate;
import com.miribex.lib.camera.util.CameraHelper;
import com.miribex.lib.camera.util.CameraLoader;
import com.miribex.lib.filter.gpu.core.GPUImage;
import com.miribex.lib.filter.gpu.father.GPUImageFilter;
import com.miribex.lib.io.CameraTakenUri;
import com.miribex.lib.resource.WBImageRes;
import com.miribex.lib.resource.WBRes;
import com.miribex.lib.sys.ScreenInfoUtil;
import com.miribex.lib.sysutillib.SysInfoUtil;
import com.miribex.sysad.lib.AdLoader;
import com.miribex.sysad.lib.AdLoaderFactory;
import com.flurry.android.FlurryAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

public class CameraActivity extends FragmentActivityTemplate {

	private GLSurfaceView cameraPreView;
	/**
	 * Group name from the launching intent. It selects the LightManager and is forwarded to the
	 * next activity.
	 */
	private String curGroup;
	private CameraHelper mCameraHelper;
	private CameraLoader mCamera;
	private GPUImage mGPUImage;
	private GPUImageFilter mFilter;
	private Bar_BMenu_Layer viewLightItems;
	private LightManager curLightManager;
	/**
	 * Overlay currently applied; it falls back to the manager's first item when first needed.
	 */
	private LightRes curLightRes;
	private FrameLayout toolbar;
	
	/**
	 * Offscreen layer the overlay is painted into. It is 480 wide, its height follows cwhRatio,
	 * and it is recycled on pause and destroy.
	 */
	private Bitmap layerBitmap;
	private Canvas layerCanvas;
	private Matrix curMatrix = new Matrix();
	private static final int PICK_IMAGE = 1;
	/**
	 * Given a CLEAR xfermode in createLayer, so drawPaint wipes the layer to transparent before
	 * each redraw.
	 */
	private Paint clearPaint = new Paint();
	/**
	 * True once fitCamera has run in the current resume cycle.
	 */
	boolean fitted = false;
	/**
	 * Shutter guard: further taps are ignored until the capture finishes or fails.
	 */
	boolean processing=false;
	/**
	 * Preview height divided by width as reported by Camera.Size, e.g. 480/640 = 0.75 for a
	 * 640x480 preview; 0.75 until a size is read.
	 */
	float cwhRatio=0.75f;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		
		curGroup = getIntent().getStringExtra("group");
		curLightManager = new LightManager(curGroup);
		
		initView();
			
		
		HashMap<String , String> propertyHashMap = new HashMap<String, String>(); 
		propertyHashMap.put("HomeEnter", "CameraEnter");
		FlurryAgent.logEvent("HomeEnter",propertyHashMap);
		try {
			// Loads the AsyncTask class before the ad request. Any Throwable from either step is
			// swallowed, so the screen still opens without an ad.
			Class.forName("android.os.AsyncTask");
			loadAdView();
		} catch (Throwable ignore) {

		}
	}
	
	private void initView()
	{	
		/*
		 * Camera View Init
		 */
		cameraPreView = (GLSurfaceView) findViewById(R.id.camera_preview);
		mGPUImage = new GPUImage(this);
        mGPUImage.setGLSurfaceView(cameraPreView, false);
        mGPUImage.setScaleType(GPUImage.ScaleType.CENTER_CROP);
        
        mCameraHelper = new CameraHelper(this);
        // CameraLoader is built on the helper and the GPUImage, and the preview frames go through
        // mGPUImage's filter.
        mCamera = new CameraLoader(this, mCameraHelper, mGPUImage);
		
		/*
		 * Camera switch button			
		 */
		View switchView = findViewById(R.id.camera_switch);
		switchView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The other camera may report a different preview size, so the ratio and preview
				// height are recomputed. The content margin set in fitCamera is not touched here.
				mCamera.switchCamera();
				Camera.Size camSize = mCamera.getPreviewSize();
				if(camSize == null)
				{
					Toast.makeText(CameraActivity.this, "Camera Load fail!", Toast.LENGTH_LONG).show();
					return;
				}
				
				cwhRatio = (float)camSize.height/camSize.width;
				int sw = ScreenInfoUtil.screenWidthDp(CameraActivity.this);
				// Example: a 360dp wide screen with ratio 0.75 gives a preview 480dp tall,
				// converted to pixels.
				cameraPreView.getLayoutParams().height = ScreenInfoUtil.dip2px(CameraActivity.this, (int)(sw/cwhRatio));
			}
		});
		

		// Switching needs both a front and a back camera; otherwise the button is hidden.
		if (!mCameraHelper.hasFrontCamera() || !mCameraHelper.hasBackCamera()) {
			switchView.setVisibility(View.GONE);
        }
		
		/*
		 * Camera toolbar initialization
		 */
		toolbar = (FrameLayout)findViewById(R.id.toolbar);
		viewLightItems = new Bar_BMenu_Layer(this, null);
		viewLightItems.setListAdapter(curLightManager);
		viewLightItems.setOnLightItemsClickedListener(new LayerClick());
		
		// Bar is docked at the bottom, 60dp tall. The indexOfChild check keeps it from being added
		// twice.
		FrameLayout.LayoutParams lf = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, ScreenInfoUtil.dip2px(this, 60));
		lf.gravity = Gravity.BOTTOM;
		if(toolbar.indexOfChild(viewLightItems) < 0)
		{
			toolbar.addView(viewLightItems,lf);
		}
		
		findViewById(R.id.camera_back).setOnClickListener(new BackClick());
		findViewById(R.id.camera_shutter).setOnClickListener(new ShutterClick());
		findViewById(R.id.camera_gallery).setOnClickListener(new GalleryClick());
		
	}
	
	/**
	 * Runs once per resume cycle, because onPause clears fitted. If no preview size is known, fitted
	 * stays true but nothing is resized.
	 */
	private void fitCamera()
	{
		fitted = true;
		Camera.Size camSize = mCamera.getPreviewSize();
		if(camSize == null)
		{
			return ;
		}
		
		
		cwhRatio = (float)camSize.height/camSize.width;
		int sw = ScreenInfoUtil.screenWidthDp(this);
		// Screen height in dp minus 50dp.
		int sh = ScreenInfoUtil.screenHeightDp(this) -50;
		
		View cameraContent = findViewById(R.id.camera_content);
		
		// Makes the content area square: its height is the screen width in pixels.
		cameraContent.getLayoutParams().height = ScreenInfoUtil.screenWidth(this);
		
		cameraPreView.getLayoutParams().height = ScreenInfoUtil.dip2px(this, (int)(sw/cwhRatio));
		
		// When the spare height beyond a square exceeds 180dp, the content is pushed down.
		// Example: sw 360, sh 590 gives 230 > 180, so topMargin is 50 + 25 = 75dp.
		if (sh - sw >180) {
			RelativeLayout.LayoutParams flLayoutParams  = (RelativeLayout.LayoutParams) cameraContent.getLayoutParams();
			flLayoutParams.topMargin = ScreenInfoUtil.dip2px(this, 50 + ((sh - sw - 180) / 2));
		}
	}
	
	private void createLayer()
	{
		if(layerBitmap != null && !layerBitmap.isRecycled())
		{
			layerBitmap.recycle();
		}
		layerBitmap = null;
		// Any old layer is recycled first. Example: ratio 0.75 gives a 480x640 layer.
		layerBitmap = Bitmap.createBitmap(480, (int)(480/cwhRatio), Bitmap.Config.ARGB_8888);
		layerCanvas = new Canvas(layerBitmap);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}
	
	protected void loadAdView() {
		// The banner is shown only when this webview check passes. Exceptions from loading are
		// ignored, so the camera screen works without it.
		if(!SysInfoUtil.isWebViewMayNotOpen(CameraActivity.this))
		{
			try {
				LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);
				layout.setVisibility(View.VISIBLE);
				AdLoader localAdLoader = AdLoaderFactory.getDefaultAdLoader();
				localAdLoader.loadAdView(this, layout, "ca-app-pub-0000000000000000/0000000000");		
			} catch (Exception exception) {
			}
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Cleared so the shutter works again after returning from the next screen.
        processing = false;
        mCamera.onResume();
        
        // The layer and filter are only set up when the camera opened. With no camera instance,
        // the preview stays unfiltered.
        if(mCamera.mCameraInstance != null)
        {
	        if(!fitted)
	        {
	        	fitCamera();
	        }
	        
	        if(curLightRes == null)
	        {
	        	curLightRes = curLightManager.getRes(0);
	        	curLightRes.setContext(this);
	        }
	        if(curLightRes != null && layerBitmap == null)
	        {
	        	createLayer();
	        	
	        }
	        if(curLightRes!=null && layerCanvas != null)
	        {
	        	// Clears the layer, scales the overlay to 480 wide and draws it, then recycles the
	        	// loaded bitmap, since only the layer is kept. It then builds the blend filter
	        	// from the layer and applies it.
	        	curLightRes.getImageBitmap(this, new WBImageRes.OnResImageLoadListener() {
					
					@Override
					public void onImageLoadFinish(Bitmap bitmap) {
						layerCanvas.drawPaint(clearPaint);
						
						curMatrix = new Matrix();
						curMatrix.postScale(480f/bitmap.getWidth(), 480f/bitmap.getWidth());
						// The offset (layer height − 480)/2 centres a square overlay. Example: a
						// 640-tall layer gives an offset of 80.
						curMatrix.postTranslate(0, (layerCanvas.getHeight() - 480f)/2f);
						layerCanvas.drawBitmap(bitmap, curMatrix, new Paint());
						bitmap.recycle();
						
						GPUFilterRes curGPUFilterRes = LightRes.toGpuFilterRes(CameraActivity.this, curLightRes);
	    				mFilter = GPUFilter.createFilterForBlendType(CameraActivity.this, curGPUFilterRes.getFilterType(), layerBitmap);
	    	        	// Default alpha on a 0–255 scale becomes a 0–1 mix, e.g. 128 → about 0.5.
	    	        	mFilter.setMix(curLightRes.getDefaultAlpha()/255f);
	    	        	mGPUImage.setFilter(mFilter);	    	        	
					}
					
					@Override
					public void onImageLoadFaile() {
						
					}
				});
	        }
        }
    }
	
	@Override
    protected void onPause() {
        mCamera.onPause();
        // Reset so the next resume measures again. The layer is nulled so onResume recreates it
        // with the current ratio.
        fitted = false;
        if(layerBitmap != null && !layerBitmap.isRecycled())
		{
			layerBitmap.recycle();
		}
        layerBitmap = null;
        layerCanvas = null;
        super.onPause();
        MobclickAgent.onPause(this);
    }
	
	@Override
	protected void onDestroy() {
		
		if(viewLightItems != null)
		{
			viewLightItems.dispose();
		}
		
		if(layerBitmap != null && !layerBitmap.isRecycled())
		{
			layerBitmap.recycle();
		}
		layerBitmap = null;
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK && data != null)
		{
			switch (requestCode) {
			case PICK_IMAGE:
				Uri uri = data.getData();
				// Some picker results carry extras instead of a data URI, so the URI is rebuilt
				// from them.
				if(uri == null && data.getExtras() != null)
				{
					uri = CameraTakenUri.uriFromCamera(data);
				}
				if(uri != null)
				{
					Intent intent = new Intent(this, SquareCropActivity.class);
					intent.putExtra("uri", uri.toString());
					intent.putExtra("group", curGroup);
					// Ensures a resource name is sent, falling back to the first overlay.
					if(curLightRes == null)
					{
						curLightRes = curLightManager.getRes(0);
						curLightRes.setContext(this);
					}
					if(curLightRes != null)
					{
						intent.putExtra("res", curLightRes.getName());
					}
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}
	
	private class LayerClick implements Bar_BMenu_Layer.OnLightItemsClickedListener
	{

		@Override
		public void onLightItemClicked(WBRes wbRes) {
			
			// The bar is fed by LightManager, so its items are cast to LightRes here.
			curLightRes = (LightRes)wbRes;
			
			curLightRes.getImageBitmap(CameraActivity.this, new WBImageRes.OnResImageLoadListener() {
				
				@Override
				public void onImageLoadFinish(Bitmap bitmap) {
					// The layer is null after a pause if resume did not recreate it; it is rebuilt
					// here with the current ratio.
					if(layerCanvas == null)
					{
						createLayer();
					}
					
					layerCanvas.drawPaint(clearPaint);
			
					// Same draw as in onResume: scale to 480 wide, then centre vertically in the
					// layer.
					curMatrix = new Matrix();
					curMatrix.postScale(480f/bitmap.getWidth(), 480f/bitmap.getWidth());
					curMatrix.postTranslate(0, (layerCanvas.getHeight() - 480f)/2f);
					
					layerCanvas.drawBitmap(bitmap, curMatrix, new Paint());
					
					bitmap.recycle();
    	        	
					GPUFilterRes curGPUFilterRes = LightRes.toGpuFilterRes(CameraActivity.this, curLightRes);
    				mFilter = GPUFilter.createFilterForBlendType(CameraActivity.this, curGPUFilterRes.getFilterType(), layerBitmap);
    	        	mFilter.setMix(curLightRes.getDefaultAlpha()/255f);
    	        	mGPUImage.setFilter(mFilter);
					
				}
				
				@Override
				public void onImageLoadFaile() {
					
				}
			});
			
			   
		}

		@Override
		public void onLightBarCancel() {
			
		}
		
	}
	
	private class GalleryClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		    Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		    intent.setType("image/*");
		    startActivityForResult(intent, PICK_IMAGE);
		}
	}
	
	private class BackClick implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	}
	
	private class ShutterClick implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Check-and-set on processing, so only the first tap continues.
			if(!processing)
			{
				processing = true;
			}
			else {
				return;
			}
			if(mCamera.mCameraInstance != null)
			{
				// In continuous-picture mode the shot is taken at once. Otherwise autofocus runs
				// first, and the shot is taken whether focus succeeded or not.
				if(mCamera.mCameraInstance.getParameters().getFocusMode().equals("continuous-picture"))
				{
					takePicture();
				}
				else {
					mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
						
						@Override
						public void onAutoFocus(boolean success, Camera camera) {
							takePicture();
						}
					});
				}
			}
		}
		
		/**
		 * Holds the JPEG bytes for the worker thread.
		 */
		byte[] cameraData;
		private void takePicture()
		{
			try {
				// Only the JPEG callback is supplied; the shutter and raw callbacks are null.
				mCamera.mCameraInstance.takePicture(null, null, new Camera.PictureCallback() {
					
					@Override
					public void onPictureTaken(byte[] data, final Camera camera) {
						
						if(data != null)
						{
							showProcessDialog();
							cameraData = data;
							
							Thread thread = new Thread(new Runnable() {
								
								@Override
								public void run() {
									// Preview drawing switches to on-demand while the photo is
									// processed, and every exit path below restores continuous
									// mode.
									cameraPreView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
									Bitmap photoBitmap = null;
									try {
										photoBitmap = BitmapFactory.decodeByteArray(cameraData, 0, cameraData.length);
									} catch (Exception e) {
										dismissProcessDialog();
										// On a decode exception photoBitmap stays null, so the
										// else branch below also runs and restarts the preview.
										processing = false;
									}
					        		 
									if(photoBitmap != null)
									{
										 Matrix matrix = new Matrix();
										 // The decoded image is rotated 90 degrees. For the front
										 // camera it is then flipped vertically with scale(1, −1).
										 matrix.postRotate(90);
										 if(mCamera.isFront())
										 {
								        	 matrix.postScale(1, -1);
										 }
								         Bitmap rotatedBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, false);
								         photoBitmap.recycle();
								         photoBitmap = rotatedBitmap;
									     
									     // crop the rotated photo to a centered 960x960 square
									     Bitmap photoStencilBitmap = Bitmap.createBitmap(960,960, Bitmap.Config.ARGB_8888);
									     Canvas photoStencilCanvas = new Canvas(photoStencilBitmap);
									     Matrix drawMatrix = new Matrix();
									     
									     
									     // Scales the width to 960, then shifts up by half the
									     // extra height. Example: 1920x2560 scales by 0.5 to
									     // 960x1280, and the shift of −160 keeps the middle 960
									     // rows.
									     drawMatrix.postScale(960f/photoBitmap.getWidth(), 960f/photoBitmap.getWidth());
									     drawMatrix.postTranslate(0,-(photoBitmap.getHeight()*(960f/photoBitmap.getWidth())-960f)/2f);
									     photoStencilCanvas.drawBitmap(photoBitmap, drawMatrix, new Paint());
										 photoBitmap.recycle();

										 try {
											// Cached under the fixed key "camerapic". A failure
											// here restarts the preview and clears processing.
											String photoFilePath = com.miribex.lib.io.BitmapIoCache.putPNG("camerapic", photoStencilBitmap);
											photoStencilBitmap.recycle();
											File photoFile = new File(photoFilePath);
										
											dismissProcessDialog();
											cameraPreView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
											Intent intent = new Intent(CameraActivity.this, MainActivity.class);

											// The file URI, group and overlay name are passed on
											// to MainActivity.
											intent.putExtra("uri", Uri.fromFile(photoFile).toString());
											intent.putExtra("group", curGroup);
											intent.putExtra("res", curLightRes.getName());
											
											startActivity(intent);
											processing = false;
										} catch (Exception e) {
											dismissProcessDialog();
											camera.startPreview();
											cameraPreView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
											processing = false;
										}
										
									}
									else {
										dismissProcessDialog();
										camera.startPreview();
										cameraPreView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
										processing = false;
									}
								}
							});
							thread.start();

						}
					
					}
				});
			} catch (Exception e) {
				// If takePicture throws, the camera is released and mCameraInstance is cleared.
				// The shutter then does nothing until an instance is set again.
				dismissProcessDialog();
				mCamera.mCameraInstance.stopPreview();
				mCamera.mCameraInstance.release();
				mCamera.mCameraInstance = null;
				processing = false;
			}
		}
	}
}
