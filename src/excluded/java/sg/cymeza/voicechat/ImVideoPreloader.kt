/*
 * Preloads videos from incoming IM video messages through the ImBinder. A message is skipped when
 * its URL host is media.cdn.example and the stored down mode is 0. It is also skipped when
 * offline, on a network type other than 1, when sent by the current user, when chatType is 0, or
 * when the flag service reports disabled. Otherwise sendVideo is called, and any RemoteException
 * is ignored.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import android.text.TextUtils
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage
import java.net.MalformedURLException
import java.net.URL

internal class ImVideoPreloader(private val binder: ImBinder) : ChatListener {

    override fun getBinder(): Any {
        return binder
    }

    override fun onMessage(msg: ChatMessage2) {
        // Expects the content to be a BGVideoMessage; content of any other type throws
        // ClassCastException.
        val message = msg.content as BGVideoMessage

        val service = binder

        LogFacade.verbose("ImVideosLoader", "preLoad msg")

        try {
            val url = URL(message.url)
            // The down mode defaults to 0 when unset, so the host check blocks preloading unless
            // the setting was changed.
            val downMode = SharePrefManager.getAppStatusInt(0, "key_im_video_down_mode")
            if (TextUtils.equals(url.host, "media.cdn.example")
                    && downMode == 0) {
                return
            }
        } catch (e: MalformedURLException) {
        }

        if (AppUtils3.isNetworkConnected()) {
            val networkType = AppUtils3.getNetworkType()

            // Only network type 1 reaches the preload; every other type does nothing.
            if (networkType == 1) {
                if (service.userSession.uid == message.uid) {
                    return
                }

                if (message.chatType == 0) {
                    return
                }

                val flagService = service.flagService
                // A null flag service skips the permission check entirely.
                if (flagService != null) {
                    // If isEnabled throws, preloading proceeds as if it were permitted.
                    if (!try {
                                flagService.isEnabled()
                            } catch (e: Exception) {
                                true
                            }) {
                        LogFacade.verbose("ImVideosLoader", "preLoad return for UI does not permission.")
                        return
                    }
                }

                LogFacade.verbose("ImVideosLoader", "preLoad url=" + message.getVideoUrl())
                try {
                    service.sendVideo(0, message, null)
                } catch (e: RemoteException) {
                }

            }
        }
    }
}
