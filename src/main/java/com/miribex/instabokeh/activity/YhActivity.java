/*
 * Hands creation to Hl.b with code 1 and leaves back at its default.
 */
package com.miribex.instabokeh.activity;

import android.app.Activity;
import android.os.Bundle;

public class YhActivity extends Activity{
	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		Hl.b(this, 1,"b");
	}
}
