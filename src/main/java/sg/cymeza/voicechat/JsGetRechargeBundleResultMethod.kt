/*
 * JS bridge method named getRechargeBundleResult that answers every call with JSON from the
 * supplier, without reading the request params.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

class JsGetRechargeBundleResultMethod(val bundleSupplier: () -> JSONObject) : BaseJSNativeMethod(null) {
    override fun getName(): String {
        return "getRechargeBundleResult"
    }

    override fun handle(params: JSONObject, callback: JsBridgeResponder) {
        LogFacade.info("BaseJSNativeMethod", "getRechargeBundleResult")
        // The supplier is called afresh on each request.
        callback.onSuccess(bundleSupplier())
    }
}
