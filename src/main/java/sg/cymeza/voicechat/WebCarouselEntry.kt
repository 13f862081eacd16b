/*
 * Shows a web page in a 60 by 80 dp overlay entry. It shows only when the base panel allows it and
 * the EntranceListData config carries a non-empty URL. Bind creates the web delegate once inside
 * contentView and shows its error view if offline at that moment. Bind then loads the config's URL
 * on every call.
 */
package sg.cymeza.voicechat

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import sg.dalvadex.live.web.common.loading.WebDelegateType
import sg.dalvadex.live.web.common.loading.WebLoadingViewWrapper

class WebCarouselEntry(val activity: ComponentActivity) : OverlayPanel(activity, R.layout.lg) {

    override val order: Int = 3

    override val priority: Int = 300

    override fun shouldShow(): Boolean {
        return if (!super.shouldShow()) {
            false
        } else {
            // Casts without a check, so shouldShow expects an EntranceListData config whenever the
            // base check passes.
            val config = config as EntranceListData
            isNotEmptyString(config.data)
        }
    }

    private val TAG = "liveEntry-webCarousel"

    /**
     * Created on the first bind and reused afterwards; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webDelegate: WebDelegate

    /**
     * Holds the URL last loaded; it stays empty until a bind with an EntranceListData config.
     */
    var url = ""

    override fun createLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            DimenUtils.dpToPx(60),
            DimenUtils.dpToPx(80)
        )
    }

    override fun bind() {
        // The delegate is inflated only once, so a later bind reloads the URL without inflating
        // again.
        if (!this::webDelegate.isInitialized) {
            val parent = contentView as ViewGroup
            webDelegate = WebViewBuilder().apply {
                delegateType = WebDelegateType.TYPE_ACT_PANEL
                loadingEnabled = true
                // Reads the webDelegate property when the refresh runs, so it works only after
                // inflateIntoParent has returned and the assignment is done.
                onRefresh = {
                    webDelegate.doRefresh()
                }
                progressStyle = WebLoadingViewWrapper.Progress.CENTER

                // Page events from the web view go to WebBridgeInitializer, which is given this
                // panel.
                onPageEvent = WebBridgeInitializer(this@WebCarouselEntry)
            }.inflateIntoParent(parent, activity.lifecycle)
            // Being offline at creation shows the error view, but the URL is still loaded below.
            if (!AppUtils3.isNetworkConnected()) {
                webDelegate.showErrorView()
            }
        }
        // A config of another type leaves the previous url and page in place.
        if (config is EntranceListData) {
            val data = config as EntranceListData
            url = data.data
            LogFacade.info(TAG, "url=$url")
            webDelegate.loadUrl(url)
        }
    }

    private val mWebEventChecker: WebEventConsumer by lazy {
        object : WebEventConsumer(webDelegate) {

            override fun canConsumeEvent(ev: WebBridgeEvent): Boolean {
                if (ev is WebBridgeEvent.TTreaPage) {
                    return true
                } else if (ev is WebBridgeEvent.TTrackPage) {
                    return true
                } else if (ev is WebBridgeEvent.OpenLink) {
                    return true
                } else if (ev is WebBridgeEvent.JumpPage) {
                    return true
                }
                return false
            }

            override fun consume(ev: WebBridgeEvent): Boolean {
                if (ev is WebBridgeEvent.TTreaPage) {
                    WebViewTrackerContext.setTreaPage(this, ev)
                    TTreaPageBeaconHelper(ev).reportBeacon()
                } else if (ev is WebBridgeEvent.TTrackPage) {
                    if (ev.data.h5_ErrorCode == 0) {
                        WebViewTrackerContext.setTrackPage(this, ev)
                    }
                } else if (ev is WebBridgeEvent.OpenLink) {
                    val trPage = WebViewTrackerContext.getTreaPage(this)
                    WebViewHelper.parseAndDispatchOpenLink(activity, ev.data.getLink(), trPage)
                } else if (ev is WebBridgeEvent.JumpPage) {
                    ev.data?.let {
                        val tag = WebViewTrackerContext.getTag(this)
                        if (!it.isCheckForeground || LiveWatchHelper.isForeground(tag)) {
                            HelperFuncs.openPageWithWeb(activity, it.id, it.extra, webDelegate)
                        }
                    }
                } else {
                    return false
                }
                return true
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

}
