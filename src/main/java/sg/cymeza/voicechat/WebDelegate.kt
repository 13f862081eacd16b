/*
 * Hosts a web page built from a WebViewBuilder. initWebView inflates the web view from a stub,
 * configures its settings, registers the JS and pay bridges and the clients, adds the
 * network-error view and binds a lifecycle observer. binding must be assigned before initWebView
 * or any other method that reads it. Progress, loading-state, reload and web events are passed out
 * through the builder's callbacks. The error container and loadingViewWrapper switch the screen
 * between the page and the error view.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import org.json.JSONObject
import sg.dalvadex.live.web.RotyWebView
import sg.dalvadex.live.web.WebViewUtils
import sg.dalvadex.live.web.common.loading.WebLoadingViewWrapper
import sg.dalvadex.live.widget.empty_blank.UIDesignEmptyLayout

class WebDelegate(@JvmField val builder: WebViewBuilder) : ActivityHost {

    lateinit var binding: WebPageLayoutBinding
    /**
     * Stays null if inflation fails, which is why every later use goes through a null check.
     */
    var webView: RotyWebView? = null
    val loadingViewWrapper = WebLoadingViewWrapper(builder)

    /**
     * Created only when an Activity is found for the inflated web view.
     */
    internal var activityHelper: FileChooserHandler? = null
    /**
     * The lifecycle being observed now, kept so bindLifecycle can detach from it before attaching
     * to another.
     */
    private var lifecycle: Lifecycle? = null

    private val lifecycleObserver = WebLifecycleObserver(this)

    /**
     * When findActivity returns null, the intent is dropped.
     */
    override fun startActivity(intent: Intent?) {
        ActivityUtils.findActivity(webView)?.startActivity(intent)
    }

    override fun isActive(): Boolean {
        val activity = ActivityUtils.findActivity(webView) ?: return false
        // False when no Activity is found, or when it is finishing or destroyed.
        return !activity.isFinishing && !activity.isDestroyed
    }

    override fun onLoadError() {
        showErrorView()
    }

    fun finish() { }

    fun getPageConfig(): Any? {
        return null
    }

    fun onProgress(progress: Int) {
        builder.onProgress?.invoke(progress)
    }

    fun onLoadingStateChanged(isShowProgress: Boolean) {
        builder.onVisibilityChanged?.invoke(isShowProgress)
    }

    fun isCacheEnabled(): Boolean {
        return true
    }

    fun onDestroy() { }

    /**
     * 初始化web webView容器view
     */
    fun initWebView(lifecycle: Lifecycle?) {
        binding.webViewStub.let { stub->
            val builder : WebViewBuilder = builder
            // The stub inflates the layout named by payLayoutId, which is expected to contain a
            // RotyWebView with id layout_webview.
            stub.layoutResource = builder.payLayoutId
            try {
                webView = stub.inflate().findViewById<RotyWebView>(R.id.layout_webview)
            } catch (t: Throwable) {
                if (DebugFlags.enabled) {
                    throw IllegalArgumentException("WebDelegate webLayoutId error")
                } else {
                    showErrorView()
                }
            }

            webView?.let { rotyWebView ->
                ActivityUtils.findActivity(rotyWebView)?.let { activityHelper = FileChooserHandler(it) }

                if (builder.loadingEnabled) {
                    rotyWebView.setBackgroundColor(Color.TRANSPARENT)
                }
                with(rotyWebView.settings) {
                    // 允许媒体自动播放
                    mediaPlaybackRequiresUserGesture = false
                    domStorageEnabled = true
                    javaScriptEnabled = true
                    defaultTextEncodingName = "utf-8"
                    cacheMode = WebSettings.LOAD_DEFAULT

                    // This call is static and applies to every WebView in the process, not just
                    // this one.
                    WebView.setWebContentsDebuggingEnabled(DebugFlags.enabled)
                    //兼容模式下允许http和https混用
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    WebViewUtils.setUserAgentWithInfo(this)

                    builtInZoomControls = false
                    setSupportZoom(false)
                    setSaveFormData(false)
                    setSavePassword(false)

                    allowFileAccess = true
                    useWideViewPort = true
                    loadWithOverviewMode = true
                    javaScriptCanOpenWindowsAutomatically = true
                    // Runs after setUserAgentWithInfo, so ConfigHolder3 receives the modified user
                    // agent string.
                    ConfigHolder3.updateUserAgent(userAgentString)
                }

                val webViewBridge = WebViewBridge(rotyWebView, this)
                // onPageEvent receives the bridge before the JS and pay bridges are registered on
                // the view.
                builder.onPageEvent?.invoke(rotyWebView, webViewBridge)
                val paySource = builder.paySource
                WebViewUtils.registerJsBridges(rotyWebView, webViewBridge)
                WebViewUtils.registerPayBridges(rotyWebView,webViewBridge,paySource)

                rotyWebView.setWebViewClient(WebDelegateClient(this))
                rotyWebView.webChromeClient = WebChromeDelegate(this)
            }
        }

        // The network-error layout is added to errorContainer whether or not the web view
        // inflated, so a failed inflate still leaves an error view to show.
        View.inflate(binding.root.context, R.layout.li, null).apply {
            this.findViewById<UIDesignEmptyLayout>(R.id.web_net_empty).run {
                showMode(UIDesignEmptyLayout.SetMode.NetError, SurfaceTerminationHolder(this@WebDelegate))
            }
        }.also {
            binding.errorContainer.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // Forces software rendering for a single device model running API 27 (O_MR1).
        if (Build.MODEL == "CPH1909" && Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            YYLog.info("WebDelegate", "initWebView isWebViewSoftDrawDevice")
            webView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        bindLifecycle(lifecycle)
        loadingViewWrapper.addHandler(binding)
    }

    /**
     * Detaches from the previous lifecycle before attaching to the new one, so the observer is not
     * left on two lifecycles. Passing null only unbinds.
     */
    fun bindLifecycle(lifecycle: Lifecycle?) {
        this.lifecycle?.removeObserver(lifecycleObserver)
        lifecycle?.addObserver(lifecycleObserver)
        this.lifecycle = lifecycle
    }

    fun onResume() {}
    fun onStart() {}
    fun showErrorView() {
        // The loading view is dismissed with reason SHOW_ERROR_VIEW before the error container is
        // revealed.
        loadingViewWrapper.onLoadingDismissed(WebLoadingViewWrapper.LoadingDismissReason.SHOW_ERROR_VIEW)
        binding.errorContainer.show()
    }

    fun loadUrl(url: String?) {
        ConcatLogger.log("loadUrl url=", url, "WebDelegate")
        if (url == null) {
            return
        }
        // Fixed builders get the live query parameters appended; other builders load the url
        // unchanged.
        val loadUrl = if (builder.isFixed) {
            WebViewUtils.appendLiveQueryParameters(url)
        } else {
            url
        }
        WebViewUtils.loadUrlWithHeaders(webView, loadUrl, true)
    }

    fun doRefresh() {
        // Hides the error view before reloading; if webView is null, only the hiding happens.
        binding.errorContainer.visibility = View.GONE
        webView?.reload()
    }

    fun isLoading(): Boolean {
        // True while a web view exists and is not destroyed; a null webView counts as not loading.
        return !(webView?.destroyed ?: true)
    }

    fun notifyClose() {
        builder.onReload?.invoke()
    }

    fun appendQueryParameter(url: String): String {
        return WebViewUtils.appendLiveQueryParameters(url)
    }

    fun isSwipeRefreshEnabled(): Boolean {
        return false
    }

    companion object {

        @JvmStatic
        fun handleBackPress(delegate: WebDelegate): Boolean {
            val webView = delegate.webView
            if (webView != null) {
                if (delegate.binding.errorContainer.isVisible) {
                    delegate.notifyClose()
                } else {
                    if (!webView.destroyed) {
                        val setBackHandler = webView.getObservable("setBackHandler")
                        if (setBackHandler is SetBackHandlerCommand && setBackHandler.paused) {
                            setBackHandler.dispatchEvent(JSONObject())
                            return true
                        }
                        val onWebEvent = delegate.builder.onWebEvent
                        onWebEvent?.let {
                            it(webView)
                            return true
                        }
                    }
                    delegate.notifyClose()
                }
                return true
            }
            return false
        }

    }

}
