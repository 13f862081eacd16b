/*
 * Receives an auth redirect URI as its launch data and parses it into key and value in onCreate.
 * In onResume it returns the value as a "code" result when the key is "code", and finishes in
 * every case.
 */
package sg.bigo.threeparty.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import sg.cymeza.voicechat.AppUtils3;
import sg.cymeza.voicechat.BaseActivity;

public class InstagramHandleTokenActivity extends BaseActivity {
    private static final String TAG = "InsHandleTokenActivity";
    public String key;
    public String value;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (AppUtils3.shouldFixOrientation(this)) {
                Log.i(TAG, "onCreate fixOrientation when Oreo, result = " + AppUtils3.fixOrientation(InstagramHandleTokenActivity.this));
            }
        }

        super.onCreate(savedInstanceState);


        // Any early return here leaves key null, so onResume finishes with the default canceled
        // result.
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }

        // The bare site root counts as success with an empty result. Finishing inside onCreate
        // means onResume is never reached.
        if (TextUtils.equals("https://www.instagram.com/", uri.toString())) {
            setResult(RESULT_OK, new Intent());
            finish();
            return;
        }

        if (TextUtils.isEmpty(uri.getScheme())) {
            return;
        }
        String ssp = uri.getEncodedSchemeSpecificPart();
        String[] strings = ssp.split("=");
        if (strings == null || strings.length != 2) {
            return;
        }

        if (strings[0].contains("?")) {
            key = strings[0].substring(strings[0].indexOf("?")+1);
        } else {
            key = strings[0];
        }
        value = strings[1];
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (TextUtils.equals(key, "code")) {
            Intent intent = new Intent();
            intent.putExtra("code", value);
            setResult(RESULT_OK, intent);
        }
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
