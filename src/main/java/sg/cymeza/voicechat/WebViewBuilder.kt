/*
 * Holds settings and callbacks for a web page, then inflates the page layout and returns a
 * WebDelegate built from this builder. The layout can be inflated either from a view stub or into
 * a parent. Both paths create the delegate, bind the inflated view, and only then call initWebView
 * with a lifecycle, so the binding is in place before initialisation.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import sg.dalvadex.live.pay.common.PayClientSource
import sg.dalvadex.live.web.BaseWebView
import sg.dalvadex.live.web.common.loading.WebDelegateType
import sg.dalvadex.live.web.common.loading.WebLoadingViewWrapper

class WebViewBuilder {
    var loadingEnabled: Boolean = false
    var delegateType: WebDelegateType = WebDelegateType.TYPE_COMMON
    var progressStyle: WebLoadingViewWrapper.Progress = WebLoadingViewWrapper.Progress.CENTER

    /**
     * Fixed at true and cannot be reassigned.
     */
    val isFixed: Boolean = true

    var payLayoutId: Int = R.layout.li

    var paySource: PayClientSource = PayClientSource.WALLET_ACTIVITY_NOT_INIT
    var onPageEvent: ((BaseWebView, JsBridgeHost) -> Unit)? = null
    var onReload: (() -> Unit)? = null
    var onTitleChanged: ((String?) -> Unit)? = null
    var onWebEvent: ((BaseWebView) -> Unit)? = null
    var onProgress: ((Int) -> Unit)? = null
    var onRefresh: (() -> Unit)? = null
    var onVisibilityChanged: ((Boolean) -> Unit)? = null
    /** Receives the events the page posts through the JS bridge. */
    @JvmField
    var eventCallback: ((String) -> Unit)? = null

    /**
     * Takes a LifecycleRegistry here but a plain Lifecycle in inflateIntoParent.
     */
    fun inflateFromStub(stub: ViewStub, lifecycleOwner: LifecycleRegistry): WebDelegate {
        val delegate = WebDelegate(this)
        // The stub's layout must be set before inflate, because inflate replaces the stub with
        // that layout.
        stub.layoutResource = R.layout.lh
        val inflated = stub.inflate()
        delegate.binding = WebPageLayoutBinding.bind(inflated)
        delegate.initWebView(lifecycleOwner)
        return delegate
    }

    fun inflateIntoParent(parent: ViewGroup, lifecycleOwner: Lifecycle): WebDelegate {
        val delegate = WebDelegate(this)
        // Inflating with attachToRoot false takes layout params from the parent; addView then
        // attaches the view explicitly, and skipping it would leave the page off screen.
        val inflated = LayoutInflater.from(parent.context)
            .inflate(R.layout.lh, parent, false)
        parent.addView(inflated)
        delegate.binding = WebPageLayoutBinding.bind(inflated)
        delegate.initWebView(lifecycleOwner)
        return delegate
    }
}
