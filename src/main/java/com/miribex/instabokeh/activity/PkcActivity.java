/*
 * Activity that calls Hl.b with itself when created, passing 1, and on back press, passing 2, in
 * place of the default back behavior.
 */
package com.miribex.instabokeh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class PkcActivity extends Activity{

    @Override
    public void onBackPressed() {
        Hl.b(this,2,"b");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Hl.b(this,1,"b");
    }
}
