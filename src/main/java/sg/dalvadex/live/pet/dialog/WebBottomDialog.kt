/*
 * A bottom-sheet dialog that shows a web page in a WebView, with a title bar and a close control.
 * The layout is inflated and bound in insertWholeViewInstead, and onViewCreated then wires the JS
 * bridge, the clients, the title and the close handlers before loading the url with live query
 * parameters appended. The height is applied in onStart. The binding is shared by the view
 * callbacks and the bridge object and is cleared in onDestroyView. url, title and the right-close
 * flag only take effect if set before the view is created.
 */
package sg.dalvadex.live.pet.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.ConcatLogger
import sg.cymeza.voicechat.EmptyStateViews
import sg.cymeza.voicechat.FragmentUtils
import sg.cymeza.voicechat.NetworkStateUtil
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ReportingWebViewClient
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.VoiceBase
import sg.cymeza.voicechat.js2Java
import sg.dalvadex.live.web.WebViewUtils

open class WebBottomDialog : CommonBaseBottomDialog() {
    private var mLayoutBinding: EmptyStateViews? = null
    var url: String = ""
    var title: String = ""
    private var isShowRightCloseBtn = false

    fun setIsShowRightCloseBtn(isShowRightCloseBtn: Boolean) {
        this.isShowRightCloseBtn = isShowRightCloseBtn
    }

    /**
     * Subclasses override this to change the sheet height; the default converts 440 dp to pixels.
     */
    open fun getWholeViewHeight(): Int {
        return ScreenUtils.dpToPx(440f)
    }

    override fun init() {

    }

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        // Tapping outside the sheet dismisses it.
        setCanceledOnTouchOutside(true)
        return inflater.inflate(R.layout.c7, null, false).also {
            mLayoutBinding = EmptyStateViews.bind(it)
        }
    }

    /**
     * Nulling the binding makes later bridge calls see no WebView instead of views from a
     * destroyed layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mLayoutBinding = null
    }

    override fun onStart() {
        // post queues the resize on the UI thread; a null wholeview skips it.
        wholeview?.let { wholeView ->
            wholeView.post { FragmentUtils.setViewHeight(getWholeViewHeight(), wholeView) }
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bridge is registered before any page loads, so page scripts can reach it from the
        // start.
        WebViewUtils.registerJsBridges(mLayoutBinding?.webView, mWebWrapper)
        mLayoutBinding?.webView?.webViewClient = ReportingWebViewClient()
        mLayoutBinding?.webView?.webChromeClient = VoiceBase()
        mLayoutBinding?.titleView?.text = title
        mLayoutBinding?.closeView?.setOnClickListener { dismiss() }
        // When offline, the empty view is shown and the method returns before the page loads and
        // before the right-close handling, so that button stays as in the layout.
        if (!NetworkStateUtil.isNetworkConnected()) {
            mLayoutBinding?.emptyView?.visibility = View.VISIBLE
            return
        }
        mLayoutBinding?.webView?.loadUrl(
            WebViewUtils.appendLiveQueryParameters(
                url
            )
        )
        // When the flag is set, the right-side image becomes the close control and the title-bar
        // close view is hidden.
        if (isShowRightCloseBtn) {
            mLayoutBinding?.imageView?.setOnClickListener { dismiss() }
            mLayoutBinding?.imageView?.visibility =
                if (isShowRightCloseBtn) View.VISIBLE else View.GONE
            mLayoutBinding?.closeView?.visibility =
                if (isShowRightCloseBtn) View.GONE else View.VISIBLE
        }
    }

    companion object {
        const val TAG = "PetWbDialog"
    }

    /**
     * Page scripts can change the title, and both close and back requests dismiss the dialog.
     */
    var mWebWrapper: js2Java = object : js2Java() {

        fun setWebTitle(title: String?) {
            ConcatLogger.log("setWebTitle title=", title, TAG)
            // A null title from the page keeps the current title.
            if (title != null) {
                mLayoutBinding?.titleView?.text = title
            }
        }

        override fun getWebView(): WebView? {
            return mLayoutBinding?.webView
        }

        override fun getActivity(): Activity? {
            return this@WebBottomDialog.activity
        }

        override fun close() {
            dismiss()
        }

        override fun onBackRequested() {
            dismiss()
        }
    }
}
