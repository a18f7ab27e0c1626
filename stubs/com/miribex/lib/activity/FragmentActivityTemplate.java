// Stand-in for the maker's library class com.miribex.lib.activity.FragmentActivityTemplate:
// the base of the app's screens, with a progress dialog and a Back button listener.
package com.miribex.lib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

public class FragmentActivityTemplate extends Activity {
    private ProgressDialog processDialog;

    /** Shows a spinning dialog; safe from any thread. */
    public void showProcessDialog() {
        runOnUiThread(() -> {
            if (processDialog == null && !isFinishing()) {
                processDialog = ProgressDialog.show(this, null, "Please wait...", true, false);
            }
        });
    }

    /** Closes the dialog of showProcessDialog; safe from any thread. */
    public void dismissProcessDialog() {
        runOnUiThread(() -> {
            if (processDialog != null) {
                processDialog.dismiss();
                processDialog = null;
            }
        });
    }

    public class BtnBackOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
