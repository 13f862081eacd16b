/*
 * Turns an Android Uri into a DeepLinkUri built from its scheme, host and query parameters.
 */
package sg.cymeza.voicechat

import android.net.Uri
import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri
import java.util.LinkedHashMap

/**
 *解析器
 */
class DeepLinkParser {

    /**
     * 将 Uri 解析为 DeepLinkUri
     */
    fun parse(uri: Uri): DeepLinkUri {
        // A null scheme becomes an empty string, but a null host throws; LinkedHashMap keeps
        // parameters in the order parseUriParams adds them.
        return DeepLinkUri(
            uri.scheme.orEmpty(),
            DeepLinkUtil.getHostFromDeepLinkUri(uri)!!,
            LinkedHashMap<String, String>().apply { DeepLinkUtil.parseUriParams(this, uri) })
    }

}
