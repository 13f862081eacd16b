/*
 * Shows the page from the "url" extra in a WebView laid out with a close button and a progress
 * bar. onCreate reads the "block_download", "process_ssl_error" and "no_cache" flags into public
 * fields. It then configures the WebView, attaches the redirect, chrome and download clients, each
 * given this activity, and loads the page. onDetachedFromWindow tears the WebView down and clears
 * the field.
 */
package sg.bigo.threeparty.common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.AppUtils3;
import sg.cymeza.voicechat.BaseActivity;
import sg.cymeza.voicechat.CloseOnClickListener;
import sg.cymeza.voicechat.InstagramRedirectWebClient;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.WebDownloadListener;
import sg.cymeza.voicechat.WebPageChromeClient;

public class BaseWebPageActivity extends BaseActivity {
    private static final String TAG = "BaseWebPageActivity";
    public WebView webView;
    public String url;

    public boolean blockDownload = false;
    public boolean processSslError = false;
    public boolean noCache = false;

    public ImageView closeButton;
    public ProgressBar progressBar;
    public LinearLayout contentLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (AppUtils3.shouldFixOrientation(this)) {
                Log.i(TAG, "onCreate fixOrientation when Oreo, result = " + AppUtils3.fixOrientation(BaseWebPageActivity.this));
            }
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.b4);

        webView = (WebView) this.findViewById(R.id.web_view);
        contentLayout = findViewById(R.id.ll_content);

        closeButton = findViewById(R.id.id_close);
        closeButton.setOnClickListener(new CloseOnClickListener(this));

        progressBar = findViewById(R.id.id_progress);

        Intent intent = getIntent();
        // With no intent, url stays null and the flags keep their false defaults, so no page is
        // loaded.
        if (intent != null) {
            url = intent.getStringExtra("url");
            intent.getStringExtra("title");

            blockDownload = intent.getBooleanExtra("block_download", false);
            processSslError = intent.getBooleanExtra("process_ssl_error", false);
            noCache = intent.getBooleanExtra("no_cache", false);
        }

        // The WebView steps are guarded because findViewById returns null when the layout lacks
        // that id.
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true);

            // no_cache works in two places: here the cache mode skips the local cache, and below
            // the load adds no-cache request headers.
            if (noCache)
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDefaultTextEncodingName("utf-8");

            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

            webSettings.setJavaScriptEnabled(true); // Enabling Javascript Support
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
            webSettings.setLoadWithOverviewMode(true);   //缩放至屏幕的大小

            // Each client gets this activity, which exposes the flags and the views as public
            // fields.
            final InstagramRedirectWebClient webViewClient = new InstagramRedirectWebClient(BaseWebPageActivity.this);
            webView.setWebViewClient(webViewClient);
            final WebPageChromeClient webChromeClient = new WebPageChromeClient(BaseWebPageActivity.this);
            webView.setWebChromeClient(webChromeClient);
            webView.setDownloadListener(new WebDownloadListener(BaseWebPageActivity.this));
        }

        if (!TextUtils.isEmpty(url)) {
            String targetUrl = url;
            if (webView != null) {
                // When caching is allowed, the page loads with no extra headers and the method
                // returns, so only the no-cache case reaches the header map.
                if (!noCache) {
                    webView.loadUrl(targetUrl);
                    return;
                }

                Map<String, String> headers = new HashMap<>();
                headers.put("Pragma", "no-cache");
                headers.put("Cache-Control", "no-cache");
                webView.loadUrl(targetUrl, headers);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();

        // The WebView is removed from its parent before destroy(). The field is then nulled, so a
        // second call skips the teardown.
        View view = webView;
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public final void setRequestedOrientation(int requestedOrientation) {
        // Same rule as onCreate: on API 26, while shouldFixOrientation holds, orientation requests
        // are ignored.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (AppUtils3.shouldFixOrientation(this)) {
                Log.i(TAG, "avoid calling setRequestedOrientation when Oreo.");
                return;
            }
        }

        super.setRequestedOrientation(requestedOrientation);
    }
}
