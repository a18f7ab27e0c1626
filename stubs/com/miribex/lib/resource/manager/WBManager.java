// Stand-in for the maker's library interface com.miribex.lib.resource.manager.WBManager.
package com.miribex.lib.resource.manager;

import com.miribex.lib.resource.WBRes;

public interface WBManager {
    int getCount();

    WBRes getRes(int position);

    WBRes getRes(String name);

    boolean isRes(String name);
}
