/*
 * Serves as two unrelated callbacks plus a string helper. As a store function, `apply` turns any
 * throwable into a lock-timeout `SynchronizationException`. As a feature callback, it runs only
 * when the feature is enabled: it builds a GET Graph request for the app's cloudbridge_settings
 * path with `CloudBridgeSettingsCallback` as the response handler, logs the request, then calls
 * `w()` on it. A `JSONException` raised along the way is logged, not rethrown.
 */
package sg.cymeza.voicechat

import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.internal.FeatureManager
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import org.json.JSONException

class CloudBridgeSettingsLoader : LocalEventStore.StoreFunction<Throwable, Any>,
    FeatureManager.Callback {

    /**
     * Never returns normally. Every call throws, with the given throwable kept as the cause.
     */
    override fun apply(throwable: Throwable?): Any? {
        throw SynchronizationException(
            "Timed out while trying to acquire the lock.",
            throwable
        )
    }

    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            val tag = CloudBridgeManager.TAG
            try {
                val callback = CloudBridgeSettingsCallback()
                // The path is the application id followed by "/cloudbridge_settings", for example
                // "123/cloudbridge_settings". The access token and parameters are both passed as
                // null.
                val createCloudBridgeSettingsRequest = GraphRequest(
                    null,
                    SdkConfig.getApplicationId() + "/cloudbridge_settings", null, HttpMethod.GET,
                    callback
                )
                SdkLogger.log(
                    LoggingBehavior.APP_EVENTS,
                    tag as String,
                    " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                    createCloudBridgeSettingsRequest
                )
                createCloudBridgeSettingsRequest.w()
            } catch (je: JSONException) {
                SdkLogger.log(
                    LoggingBehavior.APP_EVENTS, tag as String,
                    " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                    je.stackTraceToString()
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun appendAndBuild(builder: StringBuilder, named: List<*>?, value: String?): String {
            return builder.append(named)
                .append(value)
                .toString()
        }
    }
}
