/*
 * Builds, once at construction, the dialog URI for an action and a parameter bundle. Actions that
 * match a GamingAction raw value go to the fb.gg host under /dialog/<action>. All other actions go
 * to the SDK's dialog authority, with the Graph API version prefixed to the path.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.internal.GamingAction
import com.facebook.internal.ServerProtocol
import com.facebook.internal.Utility

open class DialogUrlBuilder(params: Bundle?, action: String) {
    var uri: Uri

    init {
        var params = params
        // A null bundle is replaced by an empty one, so the URI then carries no query parameters.
        if (params == null) {
            params = Bundle()
        }
        uri =
            if (GamingAction.values().map { it.rawValue }.contains(action)) {
                val rawValue = String.format("%s", "fb.gg")
                Utility.buildUri(
                    rawValue,
                    "/dialog/$action", params
                )
            } else {
                Utility.buildUri(
                    ServerProtocol.getDialogAuthority(),
                    FacebookSdk.getGraphApiVersion() + "/dialog/" + action, params
                )
            }
    }
}
