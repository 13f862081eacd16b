/*
 * Runs a login page in a browser tab and turns the redirect that comes back into an activity
 * result. On the first onResume it opens the page named by the "intent_key_url" and
 * "intent_key_package_name" extras and sets authStarted. A redirect arrives through onNewIntent,
 * which stores any "code" parameter with setResult. The next onResume sees authStarted and posts
 * finish().
 */
package sg.bigo.threeparty.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import sg.cymeza.voicechat.AppUtils3;

public class BaseInstagramLoginActivity extends Activity {
    private static final String TAG = "BaseInsLoginActivity";

    // set once the login page has been opened
    public boolean authStarted = false;
    public Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The orientation fix runs before super.onCreate, only on API 26 exactly, and its result
        // is only logged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (AppUtils3.shouldFixOrientation(this)) {
                Log.i(TAG, "onCreate fixOrientation when Oreo, result = " + AppUtils3.fixOrientation(BaseInstagramLoginActivity.this));
            }
        }

        super.onCreate(savedInstanceState);
        // The handler is created in onCreate because onResume posts finish() to it.
        handler = new Handler();

        Log.i(TAG, "onCreate() " + BaseInstagramLoginActivity.this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();


        Log.v(TAG, "onDestroy");
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent() " + BaseInstagramLoginActivity.this);

        // setIntent swaps in the redirect intent, so getIntent() below reads the redirect data and
        // not the launch data.
        setIntent(intent);

        if (getIntent().getData() != null) {
            Log.i(TAG, "handleAuthorizationComplete()");
            String key = "";
            String value = "";
            Uri uri = getIntent().getData();
            if (uri == null) {
                Log.e(TAG, "error in Ins login.. uri is null");
                return;
            }

            if (TextUtils.equals("https://www.instagram.com/", uri.toString())) {
                setResult(RESULT_OK, new Intent());
                return;
            }

            if (TextUtils.isEmpty(uri.getScheme())) {
                return;
            }

            String ssp = uri.getEncodedSchemeSpecificPart();
            String[] strings = ssp.split("=");
            if (strings.length != 2) {
                return;
            }

            if (strings[0].contains("?")) {
                key = strings[0].substring(strings[0].indexOf("?")+1);
            } else {
                key = strings[0];
            }

            value = strings[1];
            // Only a "code" key sets a result; any other key leaves the earlier result in place.
            if (TextUtils.equals(key, "code")) {
                Intent dataIntent = new Intent();
                dataIntent.putExtra("code", value);
                setResult(RESULT_OK, dataIntent);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i(TAG, "onResume() authStarted=" + authStarted);

        if (authStarted) {
            long delayNum = 0L;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                delayNum = 500L;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.v(TAG, "called finished");
                    finish();
                }
            }, delayNum);
            return;
        }

        String url = getIntent().getStringExtra("intent_key_url");
        String chromePackageName = getIntent().getStringExtra("intent_key_package_name");

        // no browser package to open the login page in: report a fallback
        if (TextUtils.isEmpty(chromePackageName)) {
            Intent intent = new Intent();
            intent.putExtra("fallback", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // An empty url only logs, but authStarted is still set below, so the next resume
            // finishes the activity.
            if (TextUtils.isEmpty(url)) {
                Log.e(TAG, "error to startChromeCustomTabs, cause url is empty.");
            } else {
                Log.i(TAG, "startChromeCustomTabs, url=" + url);

                // custom tabs intent for the given browser package
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle sessionExtras = new Bundle();
                    // Per the custom tabs convention, a session extra with a null binder marks
                    // this view intent as a custom tab with no bound session.
                    sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(sessionExtras);
                }

                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.putExtras(new Bundle());
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                Uri insUri = Uri.parse(url);
                intent.setPackage(chromePackageName);
                intent.setData(insUri);
                startActivity(intent);
            }
        }

        authStarted = true;
    }

    @Override
    public final void setRequestedOrientation(int requestedOrientation) {
        // This pairs with the fix in onCreate: on API 26, while shouldFixOrientation holds,
        // orientation requests are dropped.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (AppUtils3.shouldFixOrientation(this)) {
                Log.i(TAG, "avoid calling setRequestedOrientation when Oreo.");
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
