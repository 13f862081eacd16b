/*
 * Provides a base WebView that rewrites and checks URLs before loading, guards fragile platform
 * calls with try/catch, and exposes a JSON bridge registry for subclasses. loadUrl runs the
 * gray-host check on the caller's URL, then replaces the host and wraps the result before passing
 * it to the framework. A ReportHelper is shared with any ReportingWebViewClient set on the view,
 * and its pending entries are reported when the view detaches. destroy tears the view down and, if
 * a host is set, restores the hosting activity's empty layout. Touch handling asks the nearest
 * ViewPager or RecyclerView ancestor to stop intercepting while the page is pressed.
 */
package sg.dalvadex.live.web

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.autofill.AutofillValue
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.yy.iheima.util.EnvUtil

import java.net.URI
import java.net.URISyntaxException

import sg.cymeza.voicechat.ActivityHostImpl
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.CommonAlertBuilder
import sg.cymeza.voicechat.CopyLinkAction
import sg.cymeza.voicechat.CrashPlugin
import sg.cymeza.voicechat.CrashSdkWrapper
import sg.cymeza.voicechat.JsonCommandHandler
import sg.cymeza.voicechat.JsonEventDispatcher
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ReportHelper
import sg.cymeza.voicechat.ReportingWebViewClient
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.TrackedWebView
import sg.cymeza.voicechat.VisibilityHelper
import sg.cymeza.voicechat.WebUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.currentStackTrace

/**
 * Below API level M the superclass receives a context built from an empty Configuration instead of
 * the passed context; from M on, the context is used as given.
 */
abstract class BaseWebView(context: Context, attrs: AttributeSet?) : TrackedWebView(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) context else context.createConfigurationContext(
                Configuration()
        ), attrs) {

    /**
     * Keyed by dispatcher name, so adding a second dispatcher with the same name replaces only
     * this map entry, while both are still handed to the bridge.
     */
    private val observables = HashMap<String, JsonEventDispatcher>()
    @JvmField
    protected val methods = HashMap<String, JsonCommandHandler>()
    /**
     * extraParams maps a key to a start time in elapsedRealtime milliseconds, as
     * onDetachedFromWindow reads it; setWebViewClient hands this same instance to a
     * ReportingWebViewClient.
     */
    private val loadTimer : ReportHelper = ReportHelper().apply {
        extraParams = HashMap()
    }
    /**
     * destroy casts this to ActivityHostImpl whose activity must be a WebProcessActivity; any
     * other host makes that cast throw, which destroy's catch swallows.
     */
    var host : Host? = null

    // Autofill failures are swallowed and reported when crash reporting is enabled
    @TargetApi(value = Build.VERSION_CODES.O)
    override fun autofill(values: SparseArray<AutofillValue>) {
        try {
            super.autofill(values)
        } catch (e: Exception) {
            if (CrashSdkWrapper.getCrashEnabled()) CrashPlugin.CrashPluginHelper.postCaughtException(e, null)
        }
    }

    /**
     * Single-value variant, guarded the same way as the SparseArray overload.
     */
    @TargetApi(value = Build.VERSION_CODES.O)
    override fun autofill(value: AutofillValue) {
        try {
            super.autofill(value)
        } catch (e: Exception) {
            if (CrashSdkWrapper.getCrashEnabled()) CrashPlugin.CrashPluginHelper.postCaughtException(e, null)
        }
    }

    /**
     * The view is detached from its parent and emptied before super.destroy; the host block then
     * resets the activity's UI unless it is finishing. Clearing host means a second destroy call
     * leaves the activity alone. Any exception, including a failed cast, is dropped.
     */
    override fun destroy() {
        try {
            (this.parent as ViewGroup?)?.removeView(this)
            this.clearView()
            this.removeAllViews()
            super.destroy()
            host?.let {
                ((it as ActivityHostImpl).activity as WebProcessActivity).run {
                    val currentKey = WebProcessActivity.currentPageKey
                    if (!isFinishingOrDestroyed()) {
                        showEmptyLayout(true)
                        VisibilityHelper.setVisibility(View.VISIBLE, commonBar)
                        VisibilityHelper.setVisibility(View.GONE, backButton)
                    }
                }
                host = null
            }
            // Logs the calling stack so it can be traced which code destroyed the view.
            LogFacade.info("RotyWebView", "current stack=$currentStackTrace")
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * The gray check sees the URL before host replacement, while the framework receives the
     * replaced and wrapped URL. Only URLs accepted by isHttpOrEmpty are logged, and any exception
     * means the page is silently not loaded.
     */
    override fun loadUrl(url: String) {
        checkGrayUrl(url)
        val replacedUrl = WebUtils.replaceUrlHost(url)
        try {
            if (WebUtils.isHttpOrEmpty(replacedUrl)) YYLog.info("cymeza_WebView", "loadUrl url=$replacedUrl")
            super.loadUrl(WebUtils.wrapWithUcRedirect(replacedUrl))
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Same flow as the single-argument loadUrl, with the headers forwarded unchanged.
     */
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        checkGrayUrl(url)
        val replacedUrl = WebUtils.replaceUrlHost(url)
        try {
            // only header names are logged, their values may carry credentials
            if (WebUtils.isHttpOrEmpty(replacedUrl)) YYLog.info(
                "cymeza_WebView",
                "loadUrl url=$replacedUrl, additionalHttpHeaders=${additionalHttpHeaders.keys}"
            )
            super.loadUrl(WebUtils.wrapWithUcRedirect(replacedUrl), additionalHttpHeaders)
        } catch (e: Exception) {
            // ignore
        }
    }

    // Warns when a gray/test host is loaded in the formal environment
    protected fun checkGrayUrl(url: String?) {
        val context = AppContext2.getContext()
        // The check runs only when the app_status flag is on (it defaults to true) and EnvUtil.u()
        // returns true.
        if ( MMKVFactory.getPrefs("app_status").getBoolean("key_check_gray_url",
                        true) && EnvUtil.u() ) {
            val replaceMap = WebUtils.h5GrayReplaceMap
            // Null or empty URLs and any URL containing "javascript" anywhere are skipped.
            if (!(url.isNullOrEmpty() || url.contains("javascript"))) {
                var host: String?
                try {
                    // A URL without a host, such as about:blank, or one that fails to parse ends
                    // the check without a warning.
                    host = URI(url).host ?: return
                } catch (e: URISyntaxException) {
                    // do nothing
                    return
                }
                if (WebUtils.urlReplaceEnabled.value.contains(host)) {
                    val activity = ActivityUtils.findActivity(this)
                    val msg = "检测到正式环境加载了灰度/测试专区地址，url为$url"

                    // A FragmentActivity gets a dialog whose button copies the URL; any other
                    // context falls back to a long toast with the same message.
                    if (activity is FragmentActivity) {
                        val alert = CommonAlertBuilder().apply {
                        setDescription(msg)
                        addButton(activity, 1, AppUtils4.getString2(R.string.a0s), CopyLinkAction(url))
                    }.build()
                        alert.show(activity.supportFragmentManager)
                    } else {
                        ToastUtils.showToast(Toast.LENGTH_LONG, msg)
                    }
                }
            }
        }
    }

    /**
     * Marker type with no members; destroy expects its implementation to be an ActivityHostImpl.
     */
    interface Host

    /**
     * Each pending entry is reported with a duration of now minus its start time, for example a
     * start of 10000 and a current time of 12500 report 2500. A missing value counts as 0, so the
     * full elapsedRealtime is reported. The loop runs over a copy and the original is cleared
     * afterwards, so each entry is reported once.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadTimer?.run {
            if (extraParams.size > 0) {
                LogFacade.debug("WebViewReport", "onDetachedFromWindow size = " + extraParams.size)
                val clone = HashMap(extraParams)
                clone.keys.forEach {
                    val loadStartTime = clone[it] ?: 0
                    ReportHelper.reportWebViewLoad(
                        0,
                        SystemClock.elapsedRealtime() - loadStartTime,
                        it,
                        "3",
                        ""
                    )
                }
                extraParams.clear()
            }
        }
    }

    /**
     * Only a ReportingWebViewClient receives loadTimer; any other client is accepted but produces
     * no load reports.
     */
    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(client)
        (client as? ReportingWebViewClient)?.let { it.reporter = loadTimer }
            ?: LogFacade.debug("RotyWebView", "BaseWebView prefer to accept a BaseWebViewClient")
    }

    /**
     * Registers the dispatcher with the JS bridge and records it locally so getObservable can
     * return it by name.
     */
    fun addObservable(observable: JsonEventDispatcher) {
        bridge.eventDispatcher.addNativeObservable(observable)
        observables[observable.name] = observable
    }

    fun getObservable(name: String): JsonEventDispatcher? = observables[name]

    fun addMethod(method: JsonCommandHandler) {
        bridge.eventDispatcher.addNativeMethod(method)
        methods[method.commandName] = method
    }

    /**
     * If the framework throws, the exception is dropped and the layer type stays as it was.
     */
    override fun setLayerType(layerType: Int, paint: Paint?) {
        try {
            super.setLayerType(layerType, paint)
        } catch (e: Exception) {
            // ignore
        }
    }

    // A missing or broken WebView provider destroys the view instead of crashing
    override fun setOverScrollMode(mode: Int) {
        try {
            super.setOverScrollMode(mode)
        } catch (e: Throwable) {
            // Prefers the cause's text, because provider failures are often wrapped in another
            // exception.
            val innerMsg = e.cause?.toString() ?: e.toString()
            val fullMsg = Log.getStackTraceString(e)
            // Known provider failures are detected by substring matches on the full stack trace,
            // so a wrapped cause anywhere in the chain still counts.
            val (isKnownBind, msg) = fullMsg.let {
                when {
                    it.contains("android.content.pm.PackageManager\$NameNotFoundException") ||
                    it.contains("java.lang.RuntimeException: Cannot load WebView") ||
                    it.contains("android.webkit.WebViewFactory\$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed") -> {
                        true to ("WebView load failed, $innerMsg")
                    }
                    else -> {
                        false to innerMsg
                    }
                }
            }

            // A known failure destroys the view so it never renders; any other Throwable is
            // rethrown unchanged.
            if (isKnownBind) {
                destroy()
            } else {
                throw e
            }
        }
    }

    // Keeps a scrollable ancestor from intercepting touches while the page is pressed
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val parent = findScrollableParent(MAX_DEPTH, this)
        // Uses the raw action, so multi-touch actions such as pointer down with index bits fall
        // into the else branch and let the parent intercept again.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> parent?.requestDisallowInterceptTouchEvent(true)

            // A move keeps the current setting, so the ancestor stays blocked for the whole
            // gesture after a down event.
            MotionEvent.ACTION_MOVE -> { }

            else -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.onTouchEvent(event)
    }

    override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean
    ) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // When horizontal scrolling hits the page edge, the ancestor may intercept again, so a
        // pager can take over the swipe.
        if (clampedX) {
            val parent = findScrollableParent(MAX_DEPTH, this)
            parent?.requestDisallowInterceptTouchEvent(false)
        }
    }

    companion object {
        const val MAX_DEPTH = 20
        /**
         * Returns the first ViewPager or RecyclerView ancestor. The search stops at a parent that
         * is not a View, or once depth drops below 0; with depth 20 at most 21 ancestors are
         * checked.
         */
        protected fun findScrollableParent(depth: Int, view: View): ViewParent? {
            if (depth < 0) return null
            return when (val parent = view.parent) {
                null -> null
                is ViewPager -> parent
                is RecyclerView -> parent
                is View -> findScrollableParent(depth - 1, parent)
                else -> null
            }
        }
    }
}
