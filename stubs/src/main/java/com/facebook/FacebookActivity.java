// Stand-in for the Facebook SDK's login screen (declared in the app's manifest): the user cancels,
// so it closes at once with RESULT_CANCELED.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
