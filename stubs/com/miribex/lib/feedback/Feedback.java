// Plain stand-in for the maker's feedback service client com.miribex.lib.feedback.Feedback: there
// is no server, so there is no message to fetch.
package com.miribex.lib.feedback;

import android.content.Context;

public class Feedback {

    public Feedback(Context context) {
    }

    public void getMessage() {
    }
}
