/*
 * For each web view, registers a ShowActPanelMethod built from this owner's params and the JS
 * handler context.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.web.BaseWebView

class WebBridgeInitializer(val owner: WebCarouselEntry) : (BaseWebView, JsHandlerContext) -> Unit {
    override fun invoke(
        webView: BaseWebView,
        jsHandlerContext: JsHandlerContext
    ) {
        webView.addMethod(ShowActPanelMethod(ParamsProvider(owner, 4), jsHandlerContext))
    }
}
