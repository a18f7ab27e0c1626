/*
 * Holds app-wide identifiers and picks image sizes and a material server base URL.
 * getMaterialUrlBase chooses one of five base addresses at random on each call. getImageQuality
 * maps a rate name and the application's memory flags to a pixel size.
 */
package com.miribex.instabokeh.activity;

import com.miribex.instabokeh.application.InstaBokehApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SysConfig {
    static final String app_id = "com.miribex.instalight.activity";
    static final int onLoad_Resolution = 960;
    static final String flurrySession_id = "YOUR_FLURRY_SESSION_ID";
    public static final String ADMOB_MEDIA_ID = "YOUR_ADMOB_MEDIA_ID";
    static final String admob_id = "YOUR_ADMOB_ID";
    public static final String saved_folder = "InstaBokeh";

    public static String facebook_nativead_chart_id ="YOUR_FACEBOOK_NATIVEAD_ID";


public static String getMaterialUrlBase(){
	
	final String url_base_1 = "http://material.example/InstaBokeh/index.php?m=Material&a=materialOfName";
	
	final String url_base_2 = "http://material1.example/InstaBokeh/index.php?m=Material&a=materialOfName";
	
	final String url_base_3 = "http://material2.example/InstaBokeh/index.php?m=Material&a=materialOfName";
	
	final String url_base_4 = "http://material3.example/InstaBokeh/index.php?m=Material&a=materialOfName";
	
	final String url_base_5 = "http://material4.example/InstaBokeh/index.php?m=Material&a=materialOfName";
	
	
	List<String> urlBaseStringList = new ArrayList<String>();
	urlBaseStringList.add(url_base_1);
	urlBaseStringList.add(url_base_2);
	urlBaseStringList.add(url_base_3);
	urlBaseStringList.add(url_base_4);
	urlBaseStringList.add(url_base_5);
	
	Random r = new Random();
	// nextInt(5) yields 0 to 4, so each of the five bases is equally likely.
	int index = r.nextInt(urlBaseStringList.size());
	if(index >= urlBaseStringList.size()){
		index = 0;
	}
	
	return urlBaseStringList.get(index);
}

public static int getmaxImageQuality(){
	return getImageQuality("high");
	}

/**
 * The low-memory flag is checked first, so it wins when both flags are set. For example, "middle"
 * gives 600 on a low-memory device, 960 with the large flag and 800 otherwise. "high" with neither
 * flag keeps 960, as does a rate that matches none of the branches.
 */
public static int getImageQuality(String rate){
	
	int configQuality = 960;

	
	if(rate=="high") {
		if(InstaBokehApplication.isLowMemoryDevice) configQuality = 720;
		else if(InstaBokehApplication.islargeMemoryDevice) configQuality = 1280;
	}
	else if(rate=="middle") {
		if(InstaBokehApplication.isLowMemoryDevice) configQuality = 600;
		else if(InstaBokehApplication.islargeMemoryDevice)	configQuality = 960;
		else configQuality = 800;
	}
	else if(rate=="lower") {
		if(InstaBokehApplication.isLowMemoryDevice) configQuality = 480;
		else if(InstaBokehApplication.islargeMemoryDevice) configQuality = 800;
		else configQuality = 612;
	}
	
	return configQuality;
}

}
