package com.miribex.instabokeh.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.miribex.instabokeh.activity.SysConfig;
import com.miribex.lib.bitmap.output.save.SaveToSD;

/**
 * Holds the application context for code without one, and sorts the device by its memory class
 * for SysConfig.getImageQuality.
 */
public class InstaBokehApplication extends Application {

    private static Context context;

    /**
     * Memory class (MB of heap per app) of 32 or less.
     */
    public static boolean isLowMemoryDevice = false;
    /**
     * Memory class of 128 or more.
     */
    public static boolean islargeMemoryDevice = false;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        int memoryClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        isLowMemoryDevice = memoryClass <= 32;
        islargeMemoryDevice = memoryClass >= 128;

        SaveToSD.appFolder = SysConfig.saved_folder;
    }

    public static Context getContext() {
        return context;
    }
}
