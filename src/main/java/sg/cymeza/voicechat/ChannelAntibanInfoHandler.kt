/*
 * Shows the current anti-ban settings as a delayed toast on the main thread, and lazily creates
 * one listener that is then reused.
 */
package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper

class ChannelAntibanInfoHandler : ChannelAntibanHandler {
    /**
     * Created on the first getChannelAntiban call and returned on every later one.
     */
    private var channelAntibanInfo: AudioListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun showChannelAntibanInfo(delayMillis: Long) {
        YYLog.debug(
            "ChannelAntibanInfoHandlerImpl",
            "showChannelAntibanInfo delayMillis:$delayMillis"
        )
        val channelAntibanInfo = ServiceGlobals.getAntibanInfo()
        // A null info object still yields a message, so a toast is posted in both cases.
        val info = if (channelAntibanInfo == null) {
            "当前防封禁策略:\nchannelAntibanInfo is null"
        } else {
            buildString {
                append(AntibanInfoFormatter.formatInfo("lbs", channelAntibanInfo.lbsChannelAtbInfoMap))
                append("\n\n")
                append(AntibanInfoFormatter.formatInfo("linkd", channelAntibanInfo.linkdChannelAtbInfoMap))
            }
        }
        // The handler is bound to the main looper, so the task runs on the main thread after
        // delayMillis whatever thread calls this.
        mainHandler.postDelayed(
            ShowBlockedToastTask(this, kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = info }),
            delayMillis
        )
    }

    override fun getChannelAntiban(): AudioListener =
        channelAntibanInfo ?: LinkdConnStatListener().apply {
            linkdClient = this@ChannelAntibanInfoHandler
            channelAntibanInfo = this
        }
}
