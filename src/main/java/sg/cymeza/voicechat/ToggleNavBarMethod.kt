/*
 * JS bridge method "toggleNavBar" that reads hideNav (false when absent), shows the host's nav
 * buttons when hideNav is false and hides them otherwise, and then replies with empty JSON.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

class ToggleNavBarMethod(webWrapper: JsBridgeHost) : BaseJSNativeMethod(webWrapper) {

    val webWrapper: WebWrapper = webWrapper

    override fun getName(): String = "toggleNavBar"

    override fun handle(jsonObj: JSONObject, ax: JsBridgeResponder?) {
        val hideNav = jsonObj.optBoolean("hideNav", false)
        LogFacade.info("BaseJSNativeMethod", "JSNativeToggleNavBar hideNav=${hideNav} ,webWrapper.webHost=${webWrapper.webHost()}")
        (webWrapper.webHost() as? ActivityHost)?.updateNavButtons(!hideNav)
        WebUtils.replyEmptyJson(ax)
    }
}
