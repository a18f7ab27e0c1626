// Stand-in for the maker's library interface com.miribex.lib.bitmap.output.save.SaveDoneListener.
package com.miribex.lib.bitmap.output.save;

import android.net.Uri;

public interface SaveDoneListener {
    void onSavingException(Exception e);

    void onSaveDone(String path, Uri uri);
}
