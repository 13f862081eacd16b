/*
 * Forwards the redirect data it was launched with to BaseInstagramLoginActivity, then finishes
 * itself at once.
 */
package sg.bigo.threeparty.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import sg.cymeza.voicechat.AppUtils3;

public class RedirectUriReceiverActivity extends Activity {
    private static final String TAG = "LoginUriRecActivity";

    @Override
    public final void onCreate(Bundle bundle) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (AppUtils3.shouldFixOrientation(this)) {
                Log.i(TAG, "onCreate fixOrientation when Oreo, result = " + AppUtils3.fixOrientation(RedirectUriReceiverActivity.this));
            }
        }

        super.onCreate(bundle);
        Intent intent = new Intent(this, BaseInstagramLoginActivity.class);
        intent.setData(getIntent().getData());
        // CLEAR_TOP with SINGLE_TOP clears anything above an existing login activity in the task
        // and hands it this intent through onNewIntent, rather than creating a second instance.
        // Its authStarted value therefore carries over.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Log.i(TAG, "start BaseInstagramLoginActivity data=" + getIntent().getDataString());
        startActivity(intent);
        // Finishing right after the start keeps this activity off the back stack.
        finish();
    }

    @Override
    public final void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (AppUtils3.shouldFixOrientation(this)) {
                Log.i(TAG, "avoid calling setRequestedOrientation when Oreo.");
                return;
            }
        }

        super.setRequestedOrientation(requestedOrientation);
    }
}
