package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent

/** Opens a deep link, through the deep link launcher. */
object DeepLinkRouter {
    @JvmStatic
    fun route(intent: Intent?, deeplink: String?, context: Context?) {
        DeepLinkLauncher.show3(intent, deeplink, context)
    }
}
