/*
 * Lets the user pick one of three image sizes (1280, 960, 612) with check boxes and stores the
 * choice as a string under the "Setting" store key S_IMAGE_QUALITY. initView restores the stored
 * size by checking its box. That check fires the box's change listener, which unchecks the other
 * two, recolors the labels and calls SaveSetting. SaveSetting reads the box states back into a
 * number, and the static getImageQuality lets other screens read the value without this activity
 * running.
 */
package com.miribex.instabokeh.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.instabokeh.R;
import com.miribex.instabokeh.application.InstaBokehApplication;
import com.miribex.lib.store.StoreUtil;

public class SettingActivity extends Activity{

    static final String TAG = "SettingActivity";
    CheckBox checkbox960;
    CheckBox checkbox1280;
    CheckBox checkbox612;
    ImageView imgBack;
    TextView txt1280;
    TextView txt960;
    TextView txt612;
    TextView tx_version;

    static String S_IMAGE_QUALITY = "ImgQuality2";
    static int  initImageQuality = 960;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android refuses a window feature request once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题  
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏  
		setContentView(R.layout.activity_setting);
		initView();
		
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	class cb960CheckedChangeOnClickListener implements CompoundButton.OnCheckedChangeListener
	{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Acts only when its own box turns on. Unchecking the other two boxes fires their
			// listeners as well, but they do nothing because their boxes are now off, so the chain
			// saves just once.
			if(checkbox960.isChecked())
			{
				checkbox612.setChecked(false);
				checkbox1280.setChecked(false);
				// The selected label turns blue (74, 159, 209) and the other two turn gray (138,
				// 136, 134).
				txt960.setTextColor(Color.rgb(74, 159, 209)); 
				txt1280.setTextColor(Color.rgb(138, 136, 134)); 
				txt612.setTextColor(Color.rgb(138, 136, 134)); 
				SaveSetting();
			}
			
		}
		
	}
	
	class cb1280CheckedChangeOnClickListener implements CompoundButton.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(checkbox1280.isChecked())
			{
				checkbox960.setChecked(false);
				checkbox612.setChecked(false);	
				txt1280.setTextColor(Color.rgb(74, 159, 209)); 
				txt960.setTextColor(Color.rgb(138, 136, 134)); 
				txt612.setTextColor(Color.rgb(138, 136, 134)); 
				SaveSetting();
			}
			
		}
		
	}
	class cb612CheckedChangeOnClickListener implements CompoundButton.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(checkbox612.isChecked())
			{
				checkbox960.setChecked(false);
				checkbox1280.setChecked(false);
				txt612.setTextColor(Color.rgb(74, 159, 209)); 
				txt1280.setTextColor(Color.rgb(138, 136, 134)); 
				txt960.setTextColor(Color.rgb(138, 136, 134)); 
				SaveSetting();
			}
			
		}
		
	}

    public void  initView() {

        tx_version = (TextView) findViewById(R.id.tx_version);

        String ver = getVersion();
        // getVersion returns null when the package lookup fails, and then the label keeps its
        // layout text.
        if (ver != null) tx_version.setText("V" + ver);


        imgBack = (ImageView)findViewById(R.id.imgOnBack);
		imgBack.setOnClickListener(new BtnBackOnClickListener());

		// clicking a selected box re-checks it, so one size always stays selected
		checkbox1280 = (CheckBox)findViewById(R.id.cb_1280);
		checkbox1280.setOnCheckedChangeListener(new cb1280CheckedChangeOnClickListener());
		// A CheckBox toggles itself before its click listener runs. A tap on the checked box first
		// unchecks it, which the change listener ignores, and this listener then checks it again,
		// firing the change listener and saving once more.
		checkbox1280.setOnClickListener(new View.OnClickListener()
		  	{
				@Override
				public void onClick(View v) {
					if(!checkbox1280.isChecked())
					{
						
						checkbox1280.setChecked(true);
					}
				}
		  	}) ;
		
		checkbox960 = (CheckBox)findViewById(R.id.cb_960);
		checkbox960.setOnCheckedChangeListener(new cb960CheckedChangeOnClickListener());
		checkbox960.setOnClickListener(new View.OnClickListener()
		  	{
				@Override
				public void onClick(View v) {
					if(!checkbox960.isChecked())
					{
						
						checkbox960.setChecked(true);
					}
					
				}
		  	}) ;

		checkbox612 = (CheckBox)findViewById(R.id.cb_612);
		checkbox612.setOnCheckedChangeListener(new cb612CheckedChangeOnClickListener());
		checkbox612.setOnClickListener(new View.OnClickListener()
		  	{
				@Override
				public void onClick(View v) {
					if(!checkbox612.isChecked())
					{
						
						checkbox612.setChecked(true);
					}
					
				}
		  	}) ;
		
		// These labels must be found before the restore below, because the change listeners fired
		// by setChecked recolor them.
		txt1280 = (TextView)findViewById(R.id.txt_1280);
		txt960 =  (TextView)findViewById(R.id.txt_960);
		txt612 =   (TextView)findViewById(R.id.txt_612);
		
		
		
		// Restoring also rewrites the same value, since the fired listener calls SaveSetting. A
		// stored string other than "960", "1280" or "612" leaves all three boxes unchecked.
		String strvalue = StoreUtil.get(InstaBokehApplication.getContext(), "Setting", S_IMAGE_QUALITY);
		if(strvalue != null)
		{
			if(strvalue.equals("960"))
			{
				checkbox960.setChecked(true);
			}
			else if(strvalue.equals("1280"))
			{
				checkbox1280.setChecked(true);
			}
			else if(strvalue.equals("612"))
			{
				checkbox612.setChecked(true);
			}
			
		}
		else
		{
			// With nothing stored, 960 is checked and its listener saves "960" at once.
			checkbox960.setChecked(true);
		}
	}
  
	
	/**
	 * Falls back to 960 when nothing is stored. A stored value that is not a whole number makes
	 * parseInt throw NumberFormatException.
	 */
	public static int getImageQuality(){

		String storevalue = StoreUtil.get(InstaBokehApplication.getContext(),"Setting",S_IMAGE_QUALITY);
		int configQuality  = initImageQuality;
		if(storevalue != null){
			configQuality = Integer.parseInt(storevalue);
		}
		return configQuality;
	}
	/**
	 * Checks the boxes in the order 1280, 960, 612 and saves the first checked one. If none is
	 * checked it saves 960.
	 */
	private void SaveSetting()
	{
		int rankquality = initImageQuality;
		if(checkbox1280.isChecked())
		{
			rankquality = 1280;
		}
		else if(checkbox960.isChecked())
		{
			rankquality = 960;
		}else if(checkbox612.isChecked())
		{
			rankquality = 612;
		}
		
		StoreUtil.save(InstaBokehApplication.getContext(), "Setting", S_IMAGE_QUALITY, String.valueOf(rankquality));
		
	}

    private String getVersion() {
        String ver = null;
        try {
            PackageInfo pkg = this.getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            ver = pkg.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }
	class BtnBackOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
				finish();
		}
		
	}
	
	
}
