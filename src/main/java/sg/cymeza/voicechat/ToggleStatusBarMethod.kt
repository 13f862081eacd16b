/*
 * JavaScript bridge method "toggleStatusBar". It shows or hides the status bar for the hosting
 * page and replies with the window's status-bar height. A wallet-type WebDelegate changes the
 * window's system UI flags and light status bar directly. A WebProcessActivity toggles its
 * immersive mode. Any other container receives an error reply. isShow defaults to true when
 * absent.
 */
package sg.cymeza.voicechat

import org.json.JSONObject
import sg.dalvadex.live.web.WebProcessActivity
import sg.dalvadex.live.web.common.loading.WebDelegateType

class ToggleStatusBarMethod(webWrapper: AbstractEventSink) : BaseJSNativeMethod(webWrapper) {

    @JvmField
    val host: JsBridgeHost = webWrapper

    override fun getName(): String {
        return "toggleStatusBar"
    }

    override fun handle(json: JSONObject, callback: JsBridgeResponder) {
        val isShow = json.optBoolean("isShow", true)

        var statusBarHeight = 0
        val container = host.container()
        if (container is WebDelegate &&
            container.builder.delegateType == WebDelegateType.TYPE_WALLET_ACTIVITY) {
            val window = host.activity().window
            // A missing window is reported with code -2 and no height is returned.
            if (window == null) {
                MessageDispatcher.dispatchMessage(-2, "window null", 4, callback)
                return
            }

            if (isShow) {
                val decorView = window.decorView
                // Clears only these three bits and keeps the other existing flags, then requests
                // insets so the layout is recomputed.
                decorView.systemUiVisibility = decorView.systemUiVisibility and 0x00000700.inv()
                decorView.requestApplyInsets()
                SystemUiHelper.setLightStatusBar(window, true)
            } else {
                SystemUiHelper.hideSystemBars(window)
                SystemUiHelper.setLightStatusBar(window, false)
            }
            // The height is read after the change, so the reply reflects the new bar state.
            statusBarHeight = ScreenUtils.getWindowStatusBarHeight(window)

        } else if (host.container() is WebProcessActivity) {
            (host.container() as WebProcessActivity).setImmersive(!isShow)
            statusBarHeight = ScreenUtils.getWindowStatusBarHeight((host.container() as WebProcessActivity).window)
        } else {
            LogFacade.error(
                "BaseJSNativeMethod",
                "JSNativeToggleStatusBar toggleStatusBar" + " host not CompatBaseActivity context=" + host.activity()
            )
            // Code -1 tells the page that this container type cannot toggle the status bar.
            MessageDispatcher.dispatchMessage(-1, "only web activity support", 4, callback)
            return
        }

        LogFacade.info(
            "BaseJSNativeMethod",
            "JSNativeToggleStatusBar json=$json ,statusBarHeight=$statusBarHeight"
        )

        val result = JSONObject()
        result.putIntSafely("status_bar_height", statusBarHeight)
        callback.onSuccess(result)
    }
}
