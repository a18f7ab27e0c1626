/*
 * Hands creation (1) and the back press (2) to Hl.b. Back skips the default handling, since super
 * is not called.
 */
package com.miribex.instabokeh.activity;

import android.app.Activity;
import android.os.Bundle;

public class TrActivity extends Activity{
	@Override
	public void onBackPressed(){
		Hl.b(this, 2,"b");
	}
	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		Hl.b(this, 1,"b");
	}
}
