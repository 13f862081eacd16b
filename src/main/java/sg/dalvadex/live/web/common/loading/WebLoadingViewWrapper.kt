/*
 * Picks one LoadingListener from the builder's progressStyle at construction and forwards every
 * callback to it, logging each one first. The caller is expected to call addHandler before the
 * other callbacks, because the delegates bind their views there. The enums define the available
 * styles and the reasons a loading view can be dismissed.
 */
package sg.dalvadex.live.web.common.loading

import android.webkit.WebView

import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.WebPageLayoutBinding
import sg.cymeza.voicechat.WebViewBuilder

/**
 *  WebLoadingViewWrapper 委托到具体的 web loading view 类型，支持不同类型的 loading view 的拓展
 *
 *  目前已经支持： TopLoadingView 加载进度在页面顶部      GameLoadingView 加载进度在页面中央部分      CenterLoadingView 加载进度在页面正中间
 * */
class WebLoadingViewWrapper(builder: WebViewBuilder): LoadingListener {

    /**
     * The delegate is fixed for the life of the wrapper. The when is exhaustive over Progress, so
     * a new style needs its own branch here.
     */
    private val delegate: LoadingListener = when (builder.progressStyle) {
        Progress.GAME -> {
            GameLoadingView()
        }

        Progress.TOP -> {
            TopLoadingView()
        }

        Progress.CENTER -> {
            CenterLoadingView()
        }
    }

    override fun addHandler(binding: WebPageLayoutBinding) {
        LogFacade.info(TAG, "initView")
        delegate.addHandler(binding)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Logged on every progress update, so a single page load can produce many entries.
        LogHelper3.log("onProgressChanged newProgress:", newProgress, TAG)
        delegate.onProgressChanged(view, newProgress)
    }

    override fun onLoadingShown() {
        LogFacade.info(TAG, "show")
        delegate.onLoadingShown()
    }

    override fun onLoadingDismissed(reason: LoadingDismissReason) {
        LogFacade.info(TAG, "dismiss reason:$reason")
        delegate.onLoadingDismissed(reason)
    }

    // loading 出现的地方
    enum class Progress {
        CENTER,     //屏幕中央
        TOP,        //屏幕顶部
        GAME        //游戏屏幕中央
    }

    // dismiss 原因
    enum class LoadingDismissReason {
        /**
         * CenterLoadingView and TopLoadingView hide on every reason, while GameLoadingView ignores
         * PAGE_FINISH.
         */
        PAGE_FINISH,
        SHOW_ERROR_VIEW,
        CALLED_BY_OUTSIDE
    }

    companion object {
        const val TAG = "WebLoadingViewWrapper"
    }
}
