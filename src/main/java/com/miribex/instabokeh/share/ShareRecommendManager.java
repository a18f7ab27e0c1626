/*
 * Builds the list of four recommended apps shown to the user, each entry a map from string keys to
 * values, with the install-dependent fields filled by a package check that goes through
 * ShareOtherApp. getData fills the shared list field. orderByList then moves the entries whose
 * package is not installed ahead of the installed ones and keeps the order within each group.
 * getInstallType, getInstallText and orderByList each run the install check again, so one getData
 * call checks every package three times.
 */
package com.miribex.instabokeh.share;

import android.content.Context;

import com.miribex.instabokeh.R;
import com.miribex.lib.share.ShareOtherApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareRecommendManager {
    private Context mContext;
    /**
     * The same list object is reused across getData calls, cleared and refilled each time. A list
     * returned earlier therefore changes when getData runs again.
     */
    private List<Map<String, Object>> list;

    public ShareRecommendManager(Context mContext){
        this.mContext=mContext;
        list=new ArrayList<Map<String,Object>>();
    }

    /**
     * Install state is read when this runs, so type and txt_install describe the device at call
     * time. Entries go into the field list, emptied first, which is then reordered in place and
     * returned.
     */
    public List<Map<String, Object>> getData() {
        list.clear();
        //Lidow------------------------------------------------------------------------------------
        Map<String, Object> map_lidow = new HashMap<String, Object>();
        String lidow_packageName="com.miribex.PhotoFeeling";
        map_lidow.put("packageName", lidow_packageName);
        map_lidow.put("startActivityName", "com.miribex.PhotoFeeling.activity.startpage.StartPageActivity");
        map_lidow.put("type",getInstallType(lidow_packageName));
        // The getDescText index must match this entry's branch in its switch. Another index in
        // 0..3 gives a different app's text, and one outside that range gives an empty string.
        map_lidow.put("txt_desc",getDescText(0));
        // Image values are relative path strings, not resource ids.
        map_lidow.put("image_icon","recommend/lidow_icon.png");
        map_lidow.put("image_main","recommend/lidow_pic.png");
        map_lidow.put("txt_install",getInstallText(lidow_packageName));
        list.add(map_lidow);

        //BlendPic---------------------------------------------------------------------------------
        Map<String, Object> map_blendpic = new HashMap<String, Object>();
        String blendpic_packageName="com.miribex.instablend";
        map_blendpic.put("packageName",blendpic_packageName);
        map_blendpic.put("startActivityName", "com.miribex.instablend.activity.HomeActivity");
        map_blendpic.put("type",getInstallType(blendpic_packageName));
        map_blendpic.put("txt_desc",getDescText(1));
        map_blendpic.put("image_icon","recommend/blendpic_icon.png");
        map_blendpic.put("image_main","recommend/blendpic_pic.png");
        map_blendpic.put("txt_install",getInstallText(blendpic_packageName));
        list.add(map_blendpic);

        //PhotoMirror------------------------------------------------------------------------------
        Map<String, Object> map_photomirror = new HashMap<String, Object>();
        String photomirror_packageName="com.miribex.stylephotomirror";
        map_photomirror.put("packageName",photomirror_packageName);
        map_photomirror.put("startActivityName", "com.miribex.mirror.activity.HomeActivity");
        map_photomirror.put("type",getInstallType(photomirror_packageName));
        map_photomirror.put("txt_desc",getDescText(2));
        map_photomirror.put("image_icon","recommend/photomirror_icon.png");
        map_photomirror.put("image_main","recommend/photomirror_pic.png");
        map_photomirror.put("txt_install",getInstallText(photomirror_packageName));
        list.add(map_photomirror);

        //InstaBox---------------------------------------------------------------------------------
        Map<String, Object> map_instabox = new HashMap<String, Object>();
        String instabox_packageName="com.miribex.styleinstabox";
        map_instabox.put("packageName",instabox_packageName);
        map_instabox.put("startActivityName", "com.miribex.styleinstabox.activity.MainActivity");
        map_instabox.put("type",getInstallType(instabox_packageName));
        map_instabox.put("txt_desc",getDescText(3));
        map_instabox.put("image_icon","recommend/instabox_icon.png");
        map_instabox.put("image_main","recommend/instabox_pic.png");
        map_instabox.put("txt_install",getInstallText(instabox_packageName));
        list.add(map_instabox);

        // orderByList reorders this same list object and returns it. With four entries added just
        // above, its null branch is never taken here.
        list= orderByList(list);
        return list;
    }

    /**
     * 根据安装情况，进行排序。未安装的在最前面显示
     * @param list //待处理的
     * @return
     */
    private List<Map<String, Object>> orderByList(List<Map<String, Object>> list){
        // For null or empty input the method returns null rather than the list.
        if(list!=null && list.size()>0){
            List<Map<String, Object>> installList=new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> notInstallList=new ArrayList<Map<String, Object>>();
            for(int i=0;i<list.size();i++){
                Map<String, Object> map = list.get(i);
                // String.valueOf turns a missing key into the text "null". That is a non-null
                // name, so HasInstallTheApp's null check does not catch it.
                String packageName=String.valueOf(map.get("packageName"));
                boolean flag=HasInstallTheApp(packageName);
                if(flag){
                    installList.add(map);//第一类，已安装
                }else{
                    notInstallList.add(map);//第二类，未安装
                }
            }

            // Clearing and refilling the passed list keeps the caller's reference valid. For
            // example, A installed, B not, C installed and D not come out as B, D, A, C.
            list.clear();
            for(int i=0;i<notInstallList.size();i++){
                list.add(notInstallList.get(i));
            }
            notInstallList.clear();

            for(int i=0;i<installList.size();i++){
                list.add(installList.get(i));
            }
            installList.clear();
        }else{
            list=null;
        }

        return list;
    }

    /**
     * 获取文本值
     * @param index //编号
     * @return
     */
    private String getDescText(int index){
        // An index outside 0..3 falls to default and returns the empty string.
        String txt_desc="";
        switch (index) {
            case 0:
                txt_desc=mContext.getResources().getString(R.string.recommend_lidow);
                break;
            case 1:
                txt_desc=mContext.getResources().getString(R.string.recommend_blendpic);
                break;
            case 2:
                txt_desc=mContext.getResources().getString(R.string.recommend_photomirror);
                break;
            case 3:
                txt_desc=mContext.getResources().getString(R.string.recommend_instabox);
                break;
            default:
                break;
        }
        return txt_desc;
    }


    /**
     * 获取其他APP的安装类型。
     * 　0：已安装；
     *　 1：未安装
     * @param packageName //待处理的包名
     * @return
     */
    private int getInstallType(String packageName){
        if( HasInstallTheApp(packageName) ){
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * Returns the open label for an installed package and the install label otherwise, read from
     * resources each time it is called.
     */
    private String getInstallText(String packageName){
		String txt="";
		if( HasInstallTheApp(packageName) ){
			txt=mContext.getResources().getString(R.string.open);
		}else{
			txt=mContext.getResources().getString(R.string.install);
		}
		return txt;
	}
	
    /**
     * 判断是否安装其他应用
     * @param packageName //应用包
     * @return
     */
	private boolean HasInstallTheApp(String packageName){
		boolean flag=false;
		// A null name counts as not installed, and ShareOtherApp is not called for it.
		if(packageName==null){
			flag=false;
		}else{
			flag=ShareOtherApp.isAppInstall( mContext, packageName);
		}
		return flag;
	}
	
	

}
