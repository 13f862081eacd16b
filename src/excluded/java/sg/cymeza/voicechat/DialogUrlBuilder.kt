package sg.cymeza.voicechat

import android.net.Uri
import android.os.Bundle
import com.facebook.internal.GamingAction

open class DialogUrlBuilder(params: Bundle?, action: String) {
    var uri: Uri

    init {
        var params = params
        // A null params is treated as an empty Bundle.
        if (params == null) {
            params = Bundle()
        }
        uri =
            if (GamingAction.values().map { it.rawValue }.contains(action)) {
                val rawValue = String.format("%s", "fb.gg")
                UriUtils.buildUri(
                    rawValue,
                    "/dialog/$action", params
                )
            } else {
                UriUtils.buildUri(
                    DialogHostConfig.getDialogHost(),
                    DialogPathConfig.getPathPrefix() + "/dialog/" + action, params
                )
            }
    }
}
