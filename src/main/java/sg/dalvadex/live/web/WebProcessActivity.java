/*
 * Shows one web page, taken from the launching intent's "url" extra, in a RotyWebView. Around it
 * sit a title bar, a network-error empty layout, and optional immersive mode or recolored system
 * bars. onCreate reads the intent extras into fields, builds the views, configures the WebView
 * settings and registers JavaScript bridges through the inner WebBridgeCallback. It then attaches
 * the client, chrome and download handlers and calls loadUrl, which either hands a deep link to
 * another screen and finishes, or loads the page in place. System back presses and back requests
 * from the page both go through handleBack2. That method tries a page-registered back handler,
 * then web history, then closing the activity.
 */
package sg.dalvadex.live.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import sg.cymeza.voicechat.AbstractEventSink;
import sg.cymeza.voicechat.ActivityHost;
import sg.cymeza.voicechat.ActivityHostImpl;
import sg.cymeza.voicechat.AppUtils3;
import sg.cymeza.voicechat.JsonEventDispatcher;
import sg.cymeza.voicechat.SetBackHandlerCommand;
import sg.cymeza.voicechat.ClickHandler4;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.ConfigHolder3;
import sg.cymeza.voicechat.ContentLayoutHolder;
import sg.cymeza.voicechat.DeepLinkLauncher;
import sg.cymeza.voicechat.DeepLinkUtil;
import sg.cymeza.voicechat.DownloadHandler;
import sg.cymeza.voicechat.EdgeToEdgeWindowKt;
import sg.cymeza.voicechat.FileChooserHandler;
import sg.cymeza.voicechat.IndexRange;
import sg.cymeza.voicechat.LazySingleton;
import sg.cymeza.voicechat.LiveEventBus;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MenuClickListener;
import sg.cymeza.voicechat.MultiCallbackHolder;
import sg.cymeza.voicechat.NetworkUtils3;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.Reporter;
import sg.cymeza.voicechat.ResultDispatcher2;
import sg.cymeza.voicechat.ScreenUtils;
import sg.cymeza.voicechat.SwitchClickListener;
import sg.cymeza.voicechat.SystemUiHelper;
import sg.cymeza.voicechat.ViewUtils2;
import sg.cymeza.voicechat.WebBarHideClickListener;
import sg.cymeza.voicechat.WebChromeHandler;
import sg.dalvadex.live.web.WebDelegateHost;
import sg.cymeza.voicechat.WebPageViewClient;
import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar;
import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.pay.common.PayClientSource;
import sg.dalvadex.live.pay.common.PayComponent;
import sg.dalvadex.live.widget.bar.CommonBar;
import sg.dalvadex.live.widget.empty_blank.UIDesignEmptyLayout;

public class WebProcessActivity extends CompatBaseActivity implements WebDelegateHost, ActivityHost {

    private static final String TAG = "WebPageActivity";

    public RelativeLayout rootLayout;
    public View statusBarView;
    public MaterialProgressBar loadingProgressBar;
    public RotyWebView webView;
    public String url;
    public String title;
    public boolean titleFromWeb;
    public boolean blockDownload;
    public static String currentPageKey;
    public UIDesignEmptyLayout netEmptyLayout;
    public ImageView urlCloseButton;
    public TextView safeTipsText;
    public boolean noCache;
    /**
     * True only when the URL query has a hideNav value that Boolean.valueOf reads as true, i.e.
     * "true" in any letter case. It hides the title bar and shows the separate back button.
     */
    public boolean hideNav;
    /**
     * Makes onResume skip forwarding to the WebView on its first call. It is cleared after that
     * call.
     */
    public boolean firstResume = true;
    public boolean pendingFlag;
    public String extraText;
    public boolean showMenuForce;
    public ImageView backButton;
    public FileChooserHandler resultHandler;
    public boolean needTopBar = true;
    public int bgColor = Color.WHITE;
    public boolean immersiveMode;
    public boolean changeStatusBarColor;
    public boolean changeNavigationBarColor;
    /**
     * One instance is passed to both the JS and the pay bridge registrations in onCreate, so every
     * bridge routes its callbacks into this activity.
     */
    public final WebBridgeCallback bridgeCallback = new WebBridgeCallback();

    /**
     * Back handling in priority order. Nothing happens while finishing. If the error layout is
     * showing, the activity closes directly, since there is no page to navigate. With a live web
     * view, a page-triggered back goes straight to web history, while a system back first offers
     * the event to a page-registered back handler. With no live web view, the default back runs.
     * The super call is used rather than onBackPressed, because that would re-enter this method.
     */
    public final void handleBack2(final boolean isByWeb) {
        LogFacade.info(TAG, "handleBack() isByWeb=" + isByWeb);
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (netEmptyLayout != null && netEmptyLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
            return;
        }
        RotyWebView rotyWebView = webView;
        if (rotyWebView != null && !rotyWebView.destroyed) {
            if (isByWeb) {
                goBackInWeb();
                return;
            }
            JsonEventDispatcher backHandler = rotyWebView.getObservable("setBackHandler");
            // The page's "setBackHandler" observable only takes over when it is a
            // SetBackHandlerCommand with its paused flag set. It then receives an empty JSON
            // object, and the activity does not navigate at all.
            boolean hasRegisteredBackHandler = backHandler instanceof SetBackHandlerCommand && backHandler.paused;
            if (hasRegisteredBackHandler) {
                backHandler.dispatchEvent(new JSONObject());
                return;
            } else {
                goBackInWeb();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Steps back one entry in the WebView history, or falls back to the default back behavior when
     * there is no history. super.onBackPressed is called here because this.onBackPressed would
     * call handleBack2, which could come straight back to this method.
     */
    public final void goBackInWeb() {
        if (webView.canGoBack()) {
            LogFacade.info(TAG, "canGoBack:" + webView.canGoBack());
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private String getPlainUrl(final String url) {
        String domainUrl = url;
        try {
            if (TextUtils.isEmpty(url)) {
                domainUrl = null;
            }
            else {
                domainUrl = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
                URL urlObj = new URL(domainUrl);
                domainUrl = urlObj.getHost() + urlObj.getPath();
            }
        }
        catch (Exception e) {
            // keep the last computed value
        }
        return domainUrl;
    }

    /**
     * With no network, this shows the error layout and loads nothing. Otherwise it records
     * currentPageKey, then checks the URL. A deep link is handed off, through DeepLinkLauncher
     * when enableDeepLinkJumpOpt is on or else through an ACTION_VIEW intent, and this activity
     * finishes. Any other URL is loaded into the WebView with headers, honoring noCache.
     */
    public final void loadUrl() {
        if (!NetworkUtils3.isNetworkConnected()) {
            showEmptyLayout(true);
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            currentPageKey = getPlainUrl(url);
            String url2 = url;
            final RotyWebView webViewCopy = webView;
            if (webViewCopy != null) {
                boolean openedAsDeepLink = false;
                try {
                    if (DeepLinkUtil.isDeepLink(url2)) {
                        if (RotyLiveSettings.INSTANCE.enableDeepLinkJumpOpt()) {
                            DeepLinkLauncher.show3(null, url2, null);
                        } else {
                            final Uri uri = Uri.parse(url2);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                        finish();
                        openedAsDeepLink = true;
                    }
                } catch (Exception e) {
                    // A failed hand-off, such as startActivity finding no handler, is logged and
                    // reported with the URL, and openedAsDeepLink stays false.
                    LogFacade.error(TAG, "load web error mUrl=" + url, e);
                    Reporter.report("web_process_switch_url", "1", url);
                }
                // Also reached after a failed deep-link hand-off, so such a URL is then loaded in
                // place.
                if (!openedAsDeepLink) {
                    WebViewUtils.loadUrlWithHeaders(webViewCopy, url2, noCache);
                }
            }
            LogFacade.verbose(TAG, "mUrl: " + url);
        }
    }

    @Override
    public final boolean isActive() {
        return !isFinishingOrDestroyed();
    }

    @Override
    public final void onLoadError() {
        showEmptyLayout(true);
    }

    /**
     * Showing the error layout forces a gone title bar back to visible. Hiding the layout hides
     * the bar again only when the intent asked for no top bar.
     */
    public final void showEmptyLayout(final boolean show) {
        if (netEmptyLayout == null) {
            return;
        }
        if (show) {
            if (getCommonBar() != null && getCommonBar().getVisibility() == View.GONE) {
                getCommonBar().setVisibility(View.VISIBLE);
            }
            netEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            if (!needTopBar) {
                getCommonBar().setVisibility(View.GONE);
            }
            netEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void setBarVisible(final boolean visible) {
        AppUtils3.setViewVisibility(visible ? View.VISIBLE : View.GONE, getCommonBar());
    }

    @Override
    public final boolean isIMQuickFragmentActivity() {
        return true;
    }

    @Override
    public final void setRootBackgroundColor(final int varColor) {
        findViewById(R.id.ll_web_page_root).setBackgroundColor(varColor);
    }

    @Override
    public final void onPageReady() {
    }

    @Override
    public final boolean isPageActive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public final void finish() {
        super.finish();
        LogFacade.info(TAG, "finish");
    }

    /**
     * Applies the same live query parameters that onCreate adds to the intent URL.
     */
    @Override
    public final String processUrl(final String urlStr) {
        return WebViewUtils.appendLiveQueryParameters(urlStr);
    }

    @Override
    public final boolean isLoadingEnabled() {
        return true;
    }

    @Override
    public final void runPendingTasks() {
        super.runPendingTasks();

        // After the base class's pending tasks run, this shows the error layout again if the
        // network is down.
        if (!NetworkUtils3.isNetworkConnected()) {
            showEmptyLayout(true);
            return;
        }
        String pageUrl = url;
        List<String> safeSchemes = WebViewUtils.ALLOWED_SCHEMES;
        TextUtils.isEmpty(pageUrl);
    }

    @Override
    public final IndexRange getPageHeader() {
        return null;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is forwarded to the file-chooser handler created in onCreate.
        // Every result still reaches the base class first.
        if (requestCode == 101) {
            resultHandler.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        // A system back passes isByWeb as false, so a page-registered back handler gets the first
        // chance to handle it.
        handleBack2(false);
    }

    /**
     * The steps run in a set order. Intent fields are read first, because the menu icon, title
     * bar, back button, colors and loadUrl all depend on them. The web view is then fully
     * configured (settings, bridges, clients, host) before loadUrl runs.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new PayComponent(this).attach();
        resultHandler = new FileChooserHandler(this);

        Intent intent = getIntent();
        if (intent != null) {
            // The remaining extras are read only when the processed URL is non-empty. Otherwise
            // the fields keep their defaults: needTopBar true, bgColor white, every flag false.
            url = WebViewUtils.appendLiveQueryParameters(intent.getStringExtra("url"));
            if (!TextUtils.isEmpty(url)) {
                title = intent.getStringExtra("title");
                titleFromWeb = intent.getBooleanExtra("extra_title_from_web", false);
                blockDownload = intent.getBooleanExtra("block_download", false);
                needTopBar = intent.getBooleanExtra("need_top_bar", true);
                noCache = intent.getBooleanExtra("no_cache", false);
                intent.getBooleanExtra("show_safe_tip", false);
                intent.getBooleanExtra("extra_from_product", false);
                intent.getIntExtra("extra_scene", 0);
                intent.getStringExtra("extra_circle_id");
                intent.getStringExtra("extra_tieba_id");
                intent.getStringExtra("extra_post_id");
                intent.getStringExtra("extra_comment_id");
                showMenuForce = intent.getBooleanExtra("extra_is_show_menu_force", false);
                immersiveMode = intent.getBooleanExtra("immersive_mode", false);
                bgColor = intent.getIntExtra("bg_color", Color.WHITE);
                changeStatusBarColor = intent.getBooleanExtra("change_status_bar_color", false);
                changeNavigationBarColor = intent.getBooleanExtra("change_navigation_bar_color", false);
                final String str = url;
                Uri parse = str == null ? null : Uri.parse(str);
                if (parse != null) {
                    final HashMap<String, String> params = new HashMap<>();
                    final String spec = parse.getEncodedSchemeSpecificPart();
                    if (spec != null && spec.length() > 0 && !spec.endsWith("?")) {
                        final int pos = spec.indexOf("?");
                        final String[] pairs = spec.substring(pos + 1).split("&");
                        if (pairs != null) {
                            for (final String nvpair : pairs) {
                                final String[] nv = nvpair.split("=");
                                // Only pairs that split into exactly two pieces on "=" are kept,
                                // so "a=" and "a=b=c" are dropped. A later duplicate key
                                // overwrites an earlier one.
                                if (nv != null && nv.length == 2) {
                                    params.put(nv[0], nv[1]);
                                }
                            }
                        }
                    }
                    hideNav = params.containsKey("hideNav") && Boolean.valueOf(params.get("hideNav"));
                }
            }
        }

        setContentView(R.layout.b0);

        rootLayout = findViewById(R.id.ll_web_page_root);
        statusBarView = findViewById(R.id.view_status_bar);
        // The status-bar placeholder view is sized to the window's real status bar height.
        ViewUtils2.setViewHeight(ScreenUtils.getWindowStatusBarHeight(getWindow()), statusBarView);

        CommonBar commonBar = getCommonBar();
        commonBar.setIcon(true, R.drawable.z1, new SwitchClickListener(this, 2));
        commonBar.setTitle("");

        // 初始化Webview
        loadingProgressBar = findViewById(R.id.loading_progress_bar);
        webView = findViewById(R.id.web_view);
        if (webView != null) {
            LogFacade.debug("RotyWebView", "mark scene = full_screen");
            webView.sceneParams.put("scene", "full_screen");
        }

        netEmptyLayout = findViewById(R.id.web_net_empty);
        netEmptyLayout.showMode(UIDesignEmptyLayout.SetMode.NetError, new MultiCallbackHolder(this));

        // The menu icon is added when WebViewUtils does not treat the URL as trusted, or when the
        // intent forces the menu on.
        if (!WebViewUtils.isTrustedUrl(url) || showMenuForce) {
            commonBar.setIcon(false, R.drawable.agk, new MenuClickListener(this, 1));
        }

        safeTipsText = findViewById(R.id.tv_safe_tips);

        urlCloseButton = findViewById(R.id.iv_url_close);
        urlCloseButton.setOnClickListener(new WebBarHideClickListener(this));

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new ClickHandler4(this, 1));

        ContentLayoutHolder.attach(this);

        // 初始化设置
        WebSettings webViewSettings = webView.getSettings();
        // The WebView's user agent is stored in ConfigHolder3 before setUserAgentWithInfo runs
        // below.
        ConfigHolder3.INSTANCE.setCustomAgent(webViewSettings.getUserAgentString());
        webViewSettings.setMediaPlaybackRequiresUserGesture(false);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDefaultTextEncodingName("utf-8");
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Only switches the cache mode to LOAD_NO_CACHE. Otherwise the WebView default cache mode
        // stays.
        if (noCache) {
            webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // A static, process-wide switch. Web contents debugging is on only when the app's manifest
        // marks it debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Lets an https page load some http subresources, as WebView's compatibility mode allows,
        // while other mixed content stays blocked.
        webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        WebViewUtils.setUserAgentWithInfo(webViewSettings);

        RotyWebView bridgeWebView = webView;
        if (bridgeWebView != null) {
            bridgeWebView.getSettings().setJavaScriptEnabled(true);
            // Both bridge sets share bridgeCallback. The pay bridges are also tagged with the
            // WEB_RECHARGE_ACT client source.
            WebViewUtils.registerJsBridges(bridgeWebView, bridgeCallback);
            WebViewUtils.registerPayBridges(bridgeWebView, bridgeCallback, PayClientSource.WEB_RECHARGE_ACT);
        }

        // 设置WebViewClient类
        webView.setWebViewClient(new WebPageViewClient(this));
        // 设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeHandler(this));
        // 设置DownloadListener类
        webView.setDownloadListener(new DownloadHandler(this));

        CommonBar titleBar = getCommonBar();
        if (titleBar != null) {
            // The title bar shows only when a top bar is wanted, the URL did not set hideNav and
            // immersive mode is off. The title is null when the extra was absent.
            if (needTopBar && !hideNav && !immersiveMode) {
                titleBar.setTitle(title);
            } else {
                titleBar.setVisibility(View.GONE);
            }
        }
        // The separate back button is visible only when hideNav has hidden the bar.
        if (hideNav) {
            AppUtils3.setViewVisibility(View.VISIBLE, backButton);
        } else {
            AppUtils3.setViewVisibility(View.GONE, backButton);
        }

        webView.setHost(new ActivityHostImpl(this));

        // White is the default, so only a non-default color is applied, here and for the root
        // below.
        if (bgColor != Color.WHITE) {
            webView.setBackgroundColor(bgColor);
        }

        loadUrl();
        // Observes the Boolean "event_js_sending_im" event, with this activity passed as the
        // owner.
        LiveEventBus.instance.getOrCreateTyped(Boolean.class, "event_js_sending_im").observe(this, new ResultDispatcher2(this, 1));
        if (immersiveMode) {
            SystemUiHelper.hideSystemBars(getWindow());
            SystemUiHelper.setLightStatusBar(getWindow(), false);
        }
        if (bgColor != Color.WHITE) {
            rootLayout.setBackgroundColor(bgColor);
            // Each system-area recolor needs both a non-white bgColor and its own intent flag.
            if (changeStatusBarColor) {
                findViewById(R.id.view_status_bar).setBackgroundColor(bgColor);
            }
            if (changeNavigationBarColor) {
                SystemUiHelper.setTransparentStatusBar(getWindow());
                EdgeToEdgeWindowKt.applyNavigationBarColor(getWindow(), bgColor);
            }
        }
    }

    /**
     * Clears the web view's host before destroying it, then nulls the field. After that,
     * handleBack2 falls to the default back and the bridge's getWebView returns null. The
     * LazySingleton holder's entries are also cleared.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogFacade.info(TAG, "onDestroy");
        if (webView != null) {
            webView.setHost(null);
            webView.destroy();
            webView = null;
        }
        LazySingleton.getInstance().holder.entries.clear();
    }

    @Override
    public final void onPause() {
        LogFacade.debug(TAG, "onPause");
        super.onPause();
        // WebView.onPause is called by reflection. Any failure, including the NullPointerException
        // from a null webView after destroy, is swallowed.
        try {
            final Class<?> webview = Class.forName("android.webkit.WebView");
            webview.getMethod("onPause").invoke(webView);
        } catch (Exception exp) {
        }
    }

    @Override
    public final void onResume() {
        LogFacade.debug(TAG, "onResume");
        super.onResume();

        // The first resume follows onCreate directly, so only later resumes are forwarded to
        // WebView.onResume, matching the onPause calls.
        if (!firstResume) {
            if (webView != null) {
                try {
                    Class<?> webview = Class.forName("android.webkit.WebView");
                    webview.getMethod("onResume").invoke(webView);
                } catch (Exception exp) {
                }
            }
        }
        firstResume = false;
    }

    /**
     * Called through ActivityHost. Turning immersive on hides the system bars and the status-bar
     * placeholder. Turning it off clears the three decor layout flags that let content draw under
     * the system bars, then re-requests insets so layout is recalculated. It also restores the
     * light status bar style and shows the placeholder again.
     */
    @Override
    public final void setImmersive(final boolean immersive) {
        if (immersive) {
            SystemUiHelper.hideSystemBars(getWindow());
            SystemUiHelper.setLightStatusBar(getWindow(), false);
            AppUtils3.setViewVisibility(View.GONE, statusBarView);
        } else {
            final Window window = getWindow();
            if (window != null) {
                final View decorView = window.getDecorView();
                int systemUiVisibility = decorView.getSystemUiVisibility();
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(systemUiVisibility);
                decorView.requestApplyInsets();
            }
            SystemUiHelper.setLightStatusBar(getWindow(), true);
            AppUtils3.setViewVisibility(View.VISIBLE, statusBarView);
        }
    }

    /**
     * Adapter that the registered bridges call. A page event sets the bar title, close finishes
     * the activity, and a page back request enters handleBack2 with isByWeb true, so it goes to
     * web history directly. getWebView returns null once onDestroy has run.
     */
    public final class WebBridgeCallback extends AbstractEventSink {
        @Override
        public final void onEvent(final String text) {
            getCommonBar().setTitle(text);
        }

        @Override
        public final void close() {
            finish();
        }

        @Override
        public final WebView getWebView() {
            return webView;
        }

        @Override
        public final ActivityHost getLogger() {
            return WebProcessActivity.this;
        }

        @Override
        public final void onBackRequested() {
            handleBack2(true);
        }

        @Override
        public final Activity getActivity() {
            return WebProcessActivity.this;
        }
    }

}
