/*
 * Answers the bridge's "countryInfo" call with a JSON object holding the resolved country code and
 * the currency of the device's default locale. It then hands that object to the callback's success
 * path. A JSONException instead sends an error through MessageDispatcher.
 */
package sg.cymeza.voicechat

import java.util.Currency
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class CountryInfoJsMethod(bridge: JsBridgeHost) : BaseJSNativeMethod(bridge) {

    override fun getName(): String = "countryInfo"

    override fun handle(params: JSONObject, callback: JsBridgeResponder) {
        LogFacade.info("BaseJSNativeMethod", "handle JSNativeCountryInfo")
        val result = JSONObject()
        try {
            val countryCode = CountryCodeUtil.resolveCountryCode(AppContextHolder.getContext(), true)
            result.put("country", countryCode)
            // The currency comes from the default locale's country, not from countryCode above. So
            // the two fields can differ: a resolved country of SG with a locale of en_US gives
            // USD.
            val currencyCode = Currency.getInstance(Locale.getDefault()).currencyCode
            result.put("currency", currencyCode)
            LogFacade.info("BaseJSNativeMethod", "handle JSNativeCountryInfo jsonObject =  $result")
        } catch (e: JSONException) {
            // Only the error is sent; the onSuccess below is skipped.
            MessageDispatcher.dispatchMessage(-1, "JSONException", 4, callback)
            return
        }
        callback.onSuccess(result)
    }
}
