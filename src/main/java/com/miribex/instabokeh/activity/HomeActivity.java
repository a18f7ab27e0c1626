/*
 * Home screen that shows a decorative image while visible, opens the camera screen with one of
 * four effect groups, and offers recommendation, follow, rate and settings buttons. The image
 * bitmap is loaded in onStart and released in onStop and onDestroy, so its memory is held only
 * while the screen is visible. The Feedback object created in onCreate is shared by every tile and
 * rate listener through RateAgent. Flurry sessions span onCreate to onDestroy, while Umeng
 * tracking follows onResume and onPause.
 */
package com.miribex.instabokeh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.miribex.instabokeh.R;
import com.miribex.lib.activity.FragmentActivityTemplate;
import com.miribex.lib.bitmap.BitmapUtil;
import com.miribex.lib.checkinstall.CheckInstallApp;
import com.miribex.lib.feedback.Feedback;
import com.miribex.lib.follow.FollowInstagram;
import com.miribex.lib.rate.RateAgent;
import com.miribex.lib.recommend.CardRecommendApps;
import com.miribex.lib.recommend.local.RecAppPacks;
import com.miribex.lib.reqdata.RecData_Dynamic;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;

public class HomeActivity extends FragmentActivityTemplate {

	private AdView adView;

	/**
	 * Owned by this activity and shown in img_showView; the view is always cleared before this
	 * bitmap is recycled, so it never draws a recycled bitmap.
	 */
	Bitmap showedBitmap;

	ImageView img_showView;
	ImageView bt_image;
	/**
	 * Created in onCreate before initView attaches any listener, so every click handler sees a
	 * non-null instance.
	 */
	Feedback feedback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		feedback = new Feedback(this);
		feedback.getMessage();

		// Preload the AsyncTask class
		try { 
			// Forces the class to load now; any Throwable is swallowed so startup continues
			// regardless.
			Class.forName("android.os.AsyncTask");
		} catch(Throwable ignore) {

		} 
		
		// The layout must be inflated before initView, because findViewById returns null
		// otherwise; initView also sets img_showView, which onStart dereferences.
		setContentView(R.layout.activity_home);
		initView();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.logEvent("active");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public void onDestroy() {
		if (adView != null) adView.destroy(); 
		// onStop usually runs first and nulls showedBitmap, in which case the null check below
		// skips recycling.
		img_showView.setImageBitmap(null) ;
		if(showedBitmap!=null && !showedBitmap.isRecycled()){
			showedBitmap.recycle();
		}
		showedBitmap = null;
		FlurryAgent.onEndSession(this);
		super.onDestroy();
		
	}
	 
	protected void onStart() {
		// Reloaded on every start to pair with the release in onStop; the old bitmap is recycled
		// first in case onStop did not run.
		img_showView.setImageBitmap(null) ;
		if(showedBitmap!=null && !showedBitmap.isRecycled()){
			showedBitmap.recycle();
		}
		showedBitmap=null;
		showedBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), "ui/homeimage.png");
		img_showView.setImageBitmap(showedBitmap);
		super.onStart();
	}

	protected void onStop() {
		img_showView.setImageBitmap(null) ;
		if(showedBitmap!=null && !showedBitmap.isRecycled()){
			showedBitmap.recycle();
		}
		showedBitmap=null;
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume(); 
		MobclickAgent.onResume(this);  
		RecData_Dynamic.loadRecData("android_instabokeh", this); 
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
  
	/***********init View*****************/
	
	public void initView() {

		img_showView = (ImageView)findViewById(R.id.showImage);
		img_showView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		

		findViewById(R.id.layer1).setOnClickListener(new layer1Click());
		findViewById(R.id.layer2).setOnClickListener(new layer2Click());
		findViewById(R.id.layer3).setOnClickListener(new layer3Click());
		findViewById(R.id.layer4).setOnClickListener(new layer4Click());
		
		// Checked once at creation, so installing the apps later does not hide the warning until
		// the activity is recreated.
		if(HasInstallAllTheApp()){
			findViewById(R.id.imgGift_warn).setVisibility(View.INVISIBLE);
 		}
		
 		findViewById(R.id.rec).setOnClickListener(new recClick());
 		findViewById(R.id.follow).setOnClickListener(new followClick());
 		findViewById(R.id.rate).setOnClickListener(new rateClick());
 		findViewById(R.id.setting).setOnClickListener(new BtnSettingOnClickListener());
		
	}

	
	private boolean HasInstallAllTheApp() {
		// The package list to check is chosen from this app's own package name.
		return CheckInstallApp.appsInstalled(this, RecAppPacks.getPackages(getPackageName()));
	}

	class BtnSettingOnClickListener implements android.view.View.OnClickListener {

		public void onClick(View arg0) {
			Intent intent = new Intent(HomeActivity.this, SettingActivity.class);
			startActivity(intent);
		}
	}
	
	
	 
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Hl.fAO(base);
	}
	/**
	 * super is not called, so the default finish-on-back does not happen here; back handling rests
	 * entirely on the call below.
	 */
	public void onBackPressed() {
		Hl.b(this, 1,  "b");
	}
	
	class layer1Click implements android.view.View.OnClickListener {

		@Override 
		public void onClick(View arg0) {
			// When RateAgent.active returns true, this tap opens nothing; the four tile listeners
			// differ only in the group extra: sky, night, magic or text.
			if (!RateAgent.active(HomeActivity.this, feedback)) {
				Intent intent = new Intent(HomeActivity.this, CameraActivity.class);
				intent.putExtra("group","sky"); 
				startActivity(intent);
			}
		}
	}
	
	class layer2Click implements android.view.View.OnClickListener {

		@Override 
		public void onClick(View arg0) {
			if (!RateAgent.active(HomeActivity.this, feedback)) {
				Intent intent = new Intent(HomeActivity.this, CameraActivity.class);
				intent.putExtra("group","night");
				startActivity(intent);
			}
		}
	}
	class layer3Click implements android.view.View.OnClickListener {

		@Override 
		public void onClick(View arg0) {
			if (!RateAgent.active(HomeActivity.this, feedback)) {
				Intent intent = new Intent(HomeActivity.this, CameraActivity.class);
				intent.putExtra("group","magic");
				startActivity(intent);
			}
		}
	}
	
	class layer4Click implements android.view.View.OnClickListener {

		@Override 
		public void onClick(View arg0) {
			if (!RateAgent.active(HomeActivity.this, feedback)) {
				Intent intent = new Intent(HomeActivity.this, CameraActivity.class);
				intent.putExtra("group","text");
				startActivity(intent);
			}
		}
	}
	
	class recClick implements android.view.View.OnClickListener {

		@Override 
		public void onClick(View arg0) {
			// The main_top colour resource is resolved here and passed along for the
			// recommendation card.
			CardRecommendApps.recommend(HomeActivity.this, getResources().getColor(R.color.main_top));
		}
	}
	class followClick implements android.view.View.OnClickListener {

		@Override 
		public void onClick(View arg0) { 
			FollowInstagram.follow(HomeActivity.this); 
		}
	}
	class rateClick implements android.view.View.OnClickListener {

		@Override 
		public void onClick(View arg0) { 
			
			// Any exception from showing the dialog is printed and swallowed so the tap cannot
			// crash the activity.
			try{
				RateAgent.showDialog(HomeActivity.this, feedback);
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
	}
	
	
	
}
