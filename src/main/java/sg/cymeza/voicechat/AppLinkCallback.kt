/*
 * Takes the one outcome of an app link lookup and passes it on to a deep link callback. A failure
 * is sorted into an error type from its message, reported twice to StatReporter4, and handed over
 * as a DeepLinkParserException. A success puts the parsed URI and extras on the LinkSession and
 * picks its host. Both paths end by unregistering listenerHolder and clearing its resultListener,
 * after notifying the listener.
 */
package sg.cymeza.voicechat

import android.net.Uri
import sg.evreria.al.deeplink.AppLinkPack
import sg.evreria.al.deeplink.parser.DeepLinkParserException

class AppLinkCallback(
    @JvmField val context: LinkSession,
    @JvmField val listener: DeepLinkHandler4.DeepLinkCallback,
    @JvmField val listenerHolder: AppLinkRepository
) : AppLinkRepository.EventListener {

    override fun onError(errorCode: Int, errorMessage: String) {
        // 根据错误消息判断错误类型
        val errType = when (errorMessage) {
            "applink cache expired" -> 2
            "applink page unavailable" -> 1
            "applink visitor" -> 3
            else -> 4
        }
        
        // For example, "applink visitor" gives type 3, and any message not listed gives type 4.
        StatReporter4.reportDeepLinkEvent(
            context,
            errType,
            errorCode
        )
        StatReporter4.reportPageStat(
            context,
            "failure",
            errorMessage
        )
        
        val exception = DeepLinkParserException(
            errorCode,
            errorMessage
        )
        
        listener.onError(exception)
        Logger.v("AppLinkHandler", "release: Release listener")
        AppUtils3.unregister(listenerHolder)
        listenerHolder.resultListener = null
    }

    override fun onEvent(uriString: String?, extras: Map<String, String>?) {
        if (uriString.isNullOrEmpty()) {
            // onError already notifies and releases the holder, so returning here stops a second
            // release.
            onError(-1, "Parsed DeepLink url is null or empty")
            return
        }

        val uri = Uri.parse(uriString)
        context.intent.setData(uri)

        val schema = uri.scheme
        // Extras with a null key are skipped. The other entries are copied into the pack's extra
        // bundle.
        val appLinkPack = AppLinkPack(uriString).apply {
            extras?.forEach { (key, value) ->
                key?.let { extra.putString(it, value) }
            }
        }

        context.extras.putParcelable("deep_link_pack_app_link", appLinkPack)
        context.params["key_deep_link_data_uri"] = uri

        // Only catchii links take their host from the URI and copy its parameters. Any other
        // scheme, or none, goes to "main".
        if (schema == "catchii") {
            context.setHost(DeepLinkUtil.getHostFromDeepLinkUri(uri))
            DeepLinkUtil.parseUriParams(context.getExtParameters(), uri)
        } else {
            context.setHost("main")
        }

        listener.onSuccess()
        Logger.v("AppLinkHandler", "release: Release listener")
        AppUtils3.unregister(listenerHolder)
        listenerHolder.resultListener = null
    }
}
