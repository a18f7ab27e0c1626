/*
 * Writes one bitmap to the PNG cache off the main thread and hands the resulting file path back on
 * the UI thread. The static helper calls setData and setOnCacheListener before execute, because
 * doInBackground reads the bitmap and key fields and ignores its params.
 */
package com.miribex.instabokeh.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.miribex.lib.io.BitmapIoCache;

public class AsyncBitmapIoCache extends AsyncTask<String, Void, String>{

	private OnCacheListener listener;
	private Bitmap bmp;
	private String key;
	
	
	public static void executeAsyncTask(Bitmap bmp,String key,OnCacheListener listener)
	{
		AsyncBitmapIoCache asyncBitmapIoCache=new AsyncBitmapIoCache();
		asyncBitmapIoCache.setData(bmp, key);
		asyncBitmapIoCache.setOnCacheListener(listener);
		asyncBitmapIoCache.execute();
	}
    public void setData(Bitmap bmp,String key) {
        this.bmp = bmp;
        this.key = key;
    }
    
    public void setOnCacheListener(OnCacheListener listener) {
        this.listener = listener;
    }
	
	@Override
	protected String doInBackground(String... params) {
        return BitmapIoCache.putPNG(key, bmp);
	}
	
	@Override
	protected void onPostExecute(String result) {
        if(listener != null){
            // Runs on the UI thread. With no listener set, the returned path is dropped.
            listener.onPutCache(result);
        }
	}
	
    public interface OnCacheListener {
        void onPutCache(String filePath);
    }
}
