/*
 * Shows the light resources of one LightManager as a horizontal strip and passes the chosen one to
 * a listener. setListAdapter has to run before any click or dispose, because it stores the manager
 * and creates the adapter that onItemClick and dispose use. An online item whose image is not
 * stored locally goes through two asynchronous steps. A text request returns an image file name,
 * then the image downloads, and only after that is the listener told. Meanwhile the adapter's
 * per-position states show downloading, done or failed. Back asks the listener to close the bar.
 */
package com.miribex.instabokeh.activity.part;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;

import com.miribex.instabokeh.R;
import com.miribex.instabokeh.activity.OnKeyDownViewAction;
import com.miribex.instabokeh.activity.SysConfig;
import com.miribex.instabokeh.resource.LightRes;
import com.miribex.instabokeh.resource.manager.LightManager;
import com.miribex.lib.http.AsyncTextHttp;
import com.miribex.lib.http.AsyncTextHttp.AsyncTextHttpTaskListener;
import com.miribex.lib.resource.WBImageRes.OnResImageDownLoadListener;
import com.miribex.lib.resource.WBRes;
import com.miribex.lib.resource.widget.WBHorizontalListView;
import com.miribex.lib.resource.widget.WBScrollBarArrayAdapter;
import com.miribex.lib.sys.ScreenInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class Bar_BMenu_Layer extends FrameLayout implements OnItemClickListener,OnKeyDownViewAction {
    static String TAG = "ViewLightItems";
    /**
     * Callbacks to the owner: a resource that is ready to use, and a request to close this bar.
     */
    public interface OnLightItemsClickedListener {
        void onLightItemClicked(WBRes res);
        void onLightBarCancel();
    }
    private OnLightItemsClickedListener listener;
    private WBHorizontalListView itemList;
    WBScrollBarArrayAdapter scrollBarAdapter;
    /**
     * Kept from setListAdapter so onItemClick can look up the clicked resource by position as a
     * LightRes.
     */
    private LightManager mManager;
    
    public Bar_BMenu_Layer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the layout into this view itself, so itemList is found among its own children.
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.bar_bmenu_layer, this, true);
        
        itemList = (WBHorizontalListView) findViewById(R.id.itemList);
    }
    
    public void setOnLightItemsClickedListener(OnLightItemsClickedListener l) {
        listener = l;
    }
    
    /**
     * Frees the adapter created in setListAdapter, so that call has to have run first.
     */
    public void dispose() {
        scrollBarAdapter.dispose();
    }
    
    public void setListAdapter(LightManager lightManager) {
        mManager = lightManager; 
        
        // Copies the resources in manager order, so list position i is manager index i, which
        // onItemClick relies on.
        int count = lightManager.getCount();
        WBRes[] resArray = new WBRes[count];
        for (int i=0;i<count;i++)
            resArray[i] = lightManager.getRes(i);

        // Item width in dp. It starts at 60, and above a 360 screen it is the screen width less
        // 60, split into 5 to 11 slots. Each later check overrides the earlier ones, so the
        // highest threshold passed wins, then 5 is taken off. Example: 400 gives (400-60)/5 = 68,
        // then 63; 800 gives (800-60)/11 = 67, then 62; 360 or less gives 55.
        int initWidth = 60;
        int screenWidth = ScreenInfoUtil.screenWidthDp(this.getContext());
        if(screenWidth > 360)
            initWidth = (screenWidth - 60)/5;
        if(screenWidth > 420)
            initWidth = (screenWidth - 60)/6;
        if(screenWidth > 480)
            initWidth = (screenWidth - 60)/7;
        if(screenWidth > 540)
            initWidth = (screenWidth - 60)/8;
        if(screenWidth > 600)
            initWidth = (screenWidth - 60)/9;
        if(screenWidth > 660)
            initWidth = (screenWidth - 60)/10;
        if(screenWidth > 720)
            initWidth = (screenWidth - 60)/11;
        initWidth = initWidth-5;
        scrollBarAdapter = new WBScrollBarArrayAdapter(getContext(), resArray);
        
        // Only the middle argument depends on the screen; the other two are fixed.
        scrollBarAdapter.setImageBorderViewLayout(60, initWidth, 52);
        itemList.setAdapter(scrollBarAdapter);
        itemList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Final copy of the position so the later callbacks mark the same list item.
        final int myPos = pos;
        final LightRes res = mManager.getRes(pos);
        // The selection shows at once, before any download starts.
        scrollBarAdapter.setSelectPosition(pos);
    
        //online type
        String url = SysConfig.getMaterialUrlBase() + "&name=" + res.getName();
        // The URL asks for the material by resource name. It is only sent for online items whose
        // image is not stored locally; other location types reach the listener at once.
        if(res.getImageType() == WBRes.LocationType.ONLINE) {
            boolean isResLocal = res.isImageResInLocal(getContext());
            if(isResLocal)
            {
                listener.onLightItemClicked(res);
            }
            else
            {
                // Marks the item as downloading before the request goes out, so the user sees
                // progress until a finish or fail state replaces it.
                scrollBarAdapter.setViewInDownloading(pos);
                // The response text, passed through resultToUrl, becomes the image file name for
                // res; a null response marks the item failed and stops.
                AsyncTextHttp.asyncHttpRequest(url, new AsyncTextHttpTaskListener(){

                    @Override
                    public void onRequestDidFinishLoad(String result) {
                        String img_url =  resultToUrl(result);
                        if(result == null) {
                            scrollBarAdapter.setViewInDownloadFail(myPos);
                            return;
                        }
                        Log.v(TAG, img_url);
                        // Set on the shared res object so downloadImageOnlineRes fetches this
                        // file.
                        res.setImageFileName(img_url);
                        
                        //download image
                        res.downloadImageOnlineRes(getContext(), new OnResImageDownLoadListener(){

                            @Override
                            public void onImageDownLoadFinish(String filename) {
                                // The listener runs first and the item is marked done after it; if
                                // the listener throws, the item is marked failed instead.
                                try {
                                    listener.onLightItemClicked(res);
                                    scrollBarAdapter.setViewInDownloadOk(myPos);
                                    
                                } catch(Exception e) {
                                    try {
                                        Map<String,String> eventMap = new HashMap<String,String>();
                                        eventMap.put(res.getName(), res.getName());
                                    } catch (Exception e1) {
                                        
                                    }
                                    scrollBarAdapter.setViewInDownloadFail(myPos);
                                }
                                
                            }
                            @Override
                            public void onImageDownLoadFaile() {
                                // A failed image download marks the item failed, and the listener
                                // is not told.
                                scrollBarAdapter.setViewInDownloadFail(myPos);
                            }
                        });
                    }

                    @Override
                    public void onRequestDidFailedStatus(Exception e) {
                        // A failed text request ends the same way, before any image download.
                        scrollBarAdapter.setViewInDownloadFail(myPos);
                        
                    }});
            }
        } else {
            listener.onLightItemClicked(res);
        }
    }

    /**
     * Returns the response unchanged; a subclass can override it to turn the response text into a
     * file name.
     */
    protected String resultToUrl(String result) {
        return result;
    }

    /**
     * Back cancels the bar through the listener and is consumed. Other keys are not.
     */
    @Override
    public boolean onMyKeyDown(int keyCode, KeyEvent event) {
        // With no listener set, Back is not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            listener.onLightBarCancel();
            return true;
        }
        return false;
        
    }
}
