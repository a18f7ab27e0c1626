// Plain stand-in for the maker's cross-promotion data client com.miribex.lib.reqdata.RecData_Dynamic
// (ads): it loads nothing.
package com.miribex.lib.reqdata;

import android.content.Context;

public class RecData_Dynamic {

    public static void loadRecData(String appName, Context context) {
    }
}
