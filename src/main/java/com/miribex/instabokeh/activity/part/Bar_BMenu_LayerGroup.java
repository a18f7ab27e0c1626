/*
 * A two-level menu: a fixed strip of eight group icons, all taken from assets. Tapping one lays a
 * Bar_BMenu_Layer for that group over layout_pager. Only one item bar exists at a time. While
 * viewLightItems is set, further group taps do nothing, until the bar's cancel callback removes
 * it, disposes it and clears the field. Item picks from the bar are forwarded to mListener, and
 * keys go to the open bar, so Back closes it.
 */
package com.miribex.instabokeh.activity.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;

import com.miribex.instabokeh.R;
import com.miribex.instabokeh.activity.OnKeyDownViewAction;
import com.miribex.instabokeh.resource.manager.LightManager;
import com.miribex.lib.resource.WBImageRes;
import com.miribex.lib.resource.WBRes;
import com.miribex.lib.resource.WBRes.LocationType;
import com.miribex.lib.resource.widget.WBHorizontalListView;
import com.miribex.lib.resource.widget.WBScrollBarArrayAdapter;
import com.miribex.lib.sys.ScreenInfoUtil;

public class Bar_BMenu_LayerGroup extends FrameLayout implements OnItemClickListener,OnKeyDownViewAction {
    public interface OnLightGroupItemClickedListener {
        void onLightItemClicked(WBRes res);
    }
    /**
     * Used to read the screen width when the strip is built.
     */
    private Context mContext;
    
    private FrameLayout layout_pager;
    private WBHorizontalListView mBgList;
    private OnLightGroupItemClickedListener mListener;
    /**
     * The open item bar, or null; while set, group taps open no new bar.
     */
    private Bar_BMenu_Layer viewLightItems;
    private WBScrollBarArrayAdapter scrollBarAdapter;
    public Bar_BMenu_LayerGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.bar_bmenu_layergroup, this, true);
        
        layout_pager = (FrameLayout) findViewById(R.id.layout_pager);
        mBgList = (WBHorizontalListView) findViewById(R.id.itemList);
        // Built in the constructor, so scrollBarAdapter exists before dispose can be called.
        setBgGroupAdapter();
    }

    public void setOnLightGroupItemClickedListener(OnLightGroupItemClickedListener l) {
        mListener = l;
    }
    
    /**
     * Frees the group icons and those of an item bar that is still open.
     */
    public void dispose() {
        if (viewLightItems != null) viewLightItems.dispose();
        scrollBarAdapter.dispose();
    }
    
    /**
     * Icons and images all come from assets. The order of groupResList must match the
     * position-to-group mapping in onItemClick.
     */
    private void setBgGroupAdapter() {
        // Each entry only supplies an icon; the names repeat and this class never reads them.
        WBImageRes resNone = new WBImageRes();
        resNone.setName("resNone");
        resNone.setIconType(LocationType.ASSERT);
        resNone.setIconFileName("sky/1_icon.png");
        resNone.setImageType(LocationType.ASSERT);
        
        WBImageRes res1 = new WBImageRes();
        res1.setName("resNone");
        res1.setIconType(LocationType.ASSERT);
        res1.setIconFileName("newbokeh/spot/spot_001_icon.jpg");
        res1.setImageType(LocationType.ASSERT);
       
        WBImageRes res2 = new WBImageRes();
        res2.setName("resNone");
        res2.setIconType(LocationType.ASSERT);
        res2.setIconFileName("newbokeh/bright/icon_flare_004.png");
        res2.setImageType(LocationType.ASSERT);

        WBImageRes res3 = new WBImageRes();
        res3.setName("resNone");
        res3.setIconType(LocationType.ASSERT);
        res3.setIconFileName("newbokeh/neon/w_icon_52.png");
        res3.setImageType(LocationType.ASSERT);        

        WBImageRes res4 = new WBImageRes();
        res4.setName("resNone");
        res4.setIconType(LocationType.ASSERT);
        res4.setIconFileName("newbokeh/m1/12_120.jpg");
        res4.setImageType(LocationType.ASSERT);   
        
        WBImageRes res5 = new WBImageRes();
        res5.setName("resJh01");
        res5.setIconType(LocationType.ASSERT);
        res5.setIconFileName("jh01/icon/b01.jpg");
        res5.setImageType(LocationType.ASSERT);
        
        WBImageRes res6 = new WBImageRes();
        res6.setName("resJh02");
        res6.setIconType(LocationType.ASSERT);
        res6.setIconFileName("jh02/icon/j01.jpg");
        res6.setImageType(LocationType.ASSERT);   
        
        WBImageRes res7 = new WBImageRes();
        res7.setName("resJh03");
        res7.setIconType(LocationType.ASSERT);
        res7.setIconFileName("jh03/icon/02.jpg");
        res7.setImageType(LocationType.ASSERT);   
        // Array order is list position: index 0 is resNone, then res1 to res7 at 1 to 7.
        WBRes[] groupResList = new WBRes[]{resNone , res1,res2,res3,res4,res5,res6,res7};
        
        // Width is 60 dp on screens up to 360; above that it is (width - 60)/5, so 400 gives 68.
        // Unlike the item bar, there are no further thresholds and no 5 taken off.
        int initWidth = 60;
        int screenWidth = ScreenInfoUtil.screenWidthDp(mContext);
        if(screenWidth > 360)
            initWidth = (screenWidth - initWidth)/5;
        scrollBarAdapter = new WBScrollBarArrayAdapter(this.getContext(), groupResList);
        
        scrollBarAdapter.setImageBorderViewLayout(60, initWidth, 52);
        mBgList.setAdapter(scrollBarAdapter);
        mBgList.setOnItemClickListener(this);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Each position picks a LightManager group name. A position outside 0..7 leaves
        // groupManager null.
        LightManager groupManager = null;
        // The checks are separate ifs, but each tests a different position, so at most one
        // matches; tapping position 3, for example, builds LightManager("neno").
        if(pos == 0) {
             groupManager = new LightManager("sky");
        } if(pos == 1) {
            groupManager = new LightManager("spot");
       }  if(pos == 2) {
           groupManager = new LightManager("bright");
       }  if(pos == 3) {
           groupManager = new LightManager("neno");
       }if(pos == 4) {
           groupManager = new LightManager("m1");
       }if(pos == 5) {
           groupManager = new LightManager("jh01");
       }if(pos == 6) {
           groupManager = new LightManager("jh02");
       }if(pos == 7) {
           groupManager = new LightManager("jh03");
       }
        // A new bar is built only when none is open. A tap while a bar is showing still creates a
        // manager, but it is dropped unused.
        if(viewLightItems == null) {
            viewLightItems = new Bar_BMenu_Layer(getContext(), null);
            // With a null groupManager, the bar is added without a list adapter.
            if(groupManager!=null)viewLightItems.setListAdapter(groupManager);
           
            // Bridges the bar's callbacks. A pick passes to mListener if one is set. A cancel
            // takes the bar out of layout_pager, frees its adapter and clears the field, so the
            // next group tap opens a fresh bar.
            viewLightItems.setOnLightItemsClickedListener(new Bar_BMenu_Layer.OnLightItemsClickedListener() {
                @Override
                public void onLightItemClicked(WBRes res) {
                    if(mListener != null) mListener.onLightItemClicked(res);
                }

                @Override
                public void onLightBarCancel() {
                    if(viewLightItems != null) {
                        layout_pager.removeView(viewLightItems);
                        viewLightItems.dispose();
                    }
                    // Clearing the field makes onMyKeyDown stop routing keys and lets onItemClick
                    // build a new bar.
                    viewLightItems = null;
                } });
            // The bar fills layout_pager and is pinned to its top.
            FrameLayout.LayoutParams lf = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            lf.gravity  = Gravity.TOP;
            layout_pager.addView(viewLightItems, lf );
            
        }
    }

    /**
     * Keys go to the open item bar, whose Back cancels it. With none open, no key is consumed.
     */
    @Override
    public boolean onMyKeyDown(int keyCode, KeyEvent event) {
        return viewLightItems != null && viewLightItems.onMyKeyDown(keyCode, event);
        
    }
}
