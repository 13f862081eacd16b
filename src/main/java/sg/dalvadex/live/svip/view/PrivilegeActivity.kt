/*
 * Hosts a single web page whose address arrives as the "url" extra, which Launcher.start puts
 * there. onCreate inflates the layout and checks for the status bar view and the web stub. It then
 * stretches the bar by the window's status bar height and builds a WebDelegate from the stub,
 * loading the page when online and showing its error view otherwise. The delegate kept in
 * webLoader then receives activity results and back presses. While it is null, back presses are
 * swallowed and results reach only the base class.
 */
package sg.dalvadex.live.svip.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.LifecycleRegistry
import androidx.constraintlayout.widget.ConstraintLayout
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.AbstractTaskHandler
import sg.cymeza.voicechat.ActionInvoker
import sg.cymeza.voicechat.CallbackHandler
import sg.cymeza.voicechat.ContentLayoutHolder
import sg.cymeza.voicechat.IndexLogger
import sg.cymeza.voicechat.LayoutContainerHolder
import sg.cymeza.voicechat.NetworkUtils3
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResultActionHandler
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ViewFinder
import sg.cymeza.voicechat.WebDelegate
import sg.cymeza.voicechat.WebViewBuilder
import sg.dalvadex.live.web.common.loading.WebDelegateType
import sg.dalvadex.live.web.common.loading.WebLoadingViewWrapper

class PrivilegeActivity : AbstractTaskHandler() {

    /**
     * Set once both required views are found; this activity reads back its childTwo as the bar to
     * resize and its childThree as the stub to inflate.
     */
    internal var binding: LayoutContainerHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the cast below throws a ClassCastException if the root is not
        // a ConstraintLayout.
        val root = layoutInflater.inflate(R.layout.at, null, false)
        val layout = root as ConstraintLayout
        // Bind the child views by hand; a missing one is reported by its resource name
        var missingId = R.id.view_status_bar
        val statusBar = ViewFinder.findChildViewById<View>(R.id.view_status_bar, root)
        if (statusBar != null) {
            // missingId moves to the stub's ID just before that lookup, so the throw at the end
            // names whichever required view was absent first.
            missingId = R.id.vs_web
            val webStub = ViewFinder.findChildViewById(R.id.vs_web, root) as ViewStub?
            if (webStub != null) {
                // The root layout is passed twice and the last argument is 0.
                binding = LayoutContainerHolder(layout, layout, statusBar, webStub, 0)
                setContentView(layout)
                setTitleFromActivityLabel()
                // Read from the window once; the same value is logged here and captured by the
                // posted block below.
                val statusBarHeight = ScreenUtils.getWindowStatusBarHeight(window)
                IndexLogger.logValue("resetTopMarginForStatusBar statusBarHeight: ", statusBarHeight, "PrivilegeActivity#")
                binding?.childTwo?.let { statusBarView ->
                    // Like the wallet header: the bar grows by the status bar height and takes it
                    // as top padding, unless the activity is already gone.
                    statusBarView.post {
                        if (!ActivityUtils.isFinishedOrDestroyed(this)) {
                            // Example: a bar measured at 40 px with a 66 px status bar becomes 106
                            // px tall with 66 px top padding, keeping its 40 px of content below
                            // the status bar. Posting defers this until after layout, so
                            // measuredHeight is filled in.
                            ViewUtils2.setHeight(statusBarView.measuredHeight + statusBarHeight, statusBarView)
                            ViewUtils2.setPaddingTop(statusBarHeight, statusBarView)
                        }
                    }
                }
                // If the holder, the stub or the url extra is missing, nothing is inflated and
                // webLoader stays null, which makes onBackPressed ignore the key.
                binding?.let {
                    (it.childThree as ViewStub?)?.let { stub ->
                        intent?.getStringExtra("url")?.let { url ->
                            webLoader = WebViewBuilder().apply {
                                delegateType = WebDelegateType.TYPE_COMMON
                                loadingEnabled = true
                                // Back in the page: step back in its history, or finish.
                                val onBack = CallbackHandler(this@PrivilegeActivity, 5)
                                onWebEvent = { webView -> onBack(webView) }
                                // Closing the page finishes the activity.
                                val onClose = ActionInvoker(this@PrivilegeActivity, 4)
                                onReload = { onClose() }
                                // Refresh loads again the url captured from the intent, through
                                // the delegate assigned by this same builder chain.
                                onRefresh = { webLoader?.loadUrl(url) }
                                progressStyle = WebLoadingViewWrapper.Progress.TOP
                                // ResultActionHandler kind 3 paints the status bar layer with the value.
                                val onColor = ResultActionHandler(this@PrivilegeActivity, 3)
                                onProgress = { color -> onColor(color) }
                            }.inflateFromStub(stub, lifecycle as LifecycleRegistry)
                            // Offline, the page is not loaded and ContentLayoutHolder.attach is
                            // skipped; only the error view is shown.
                            if (NetworkUtils3.isNetworkConnected()) {
                                webLoader?.loadUrl(url)
                                ContentLayoutHolder.attach(this)
                            } else {
                                webLoader?.showErrorView()
                            }
                        }
                    }
                }
                // Returning here is the only way past the throw below.
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    private var webLoader: WebDelegate? = null

    /**
     * Only request code 101 reaches the delegate's activityHelper; other codes, a null helper or a
     * null delegate stop at the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webLoader?.let {
            if (requestCode == 101) it.activityHelper?.handleActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    /**
     * The delegate decides first, and the activity goes back through super only when
     * handleBackPress returns false. With webLoader null neither runs, so the press has no effect.
     */
    override fun onBackPressed() {
        webLoader?.let {
            if (!WebDelegate.handleBackPress(it)) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Writes the address under the same "url" key that onCreate reads; without it the activity
     * shows its layout with no web view.
     */
    object Launcher {
        @JvmStatic
        fun start(context: Context, webUrl: String) {
            val intent = Intent(context, PrivilegeActivity::class.java)
            intent.putExtra("url", webUrl)
            context.startActivity(intent)
        }
    }

    override fun isIMQuickFragmentActivity(): Boolean = true
    override fun isIMQuickFragmentActivityAlt(): Boolean = true

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
