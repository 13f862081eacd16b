package sg.cymeza.voicechat

import android.os.Bundle
import java.util.concurrent.PriorityBlockingQueue
import sg.dalvadex.live.component.roompanel.enumcase.LivePanelEnum

/** Shows room-entry tips, higher priority first. */
class LiveEnterPanelManager : BannerPanelQueue<PriorityBlockingQueue<BaseBannerPanel>>() {
    fun showPanel(livePanelEnum: LivePanelEnum, args: Bundle) {
        if (livePanelEnum == LivePanelEnum.CommonNotifyPanel) return
        val panel = livePanelEnum.instance(context)
        val legal = panel.init(args)
        LogFacade.verbose(tag, "enterPanel.init($livePanelEnum)=$legal")
        if (legal) {
            synchronized(this) { enqueue(panel) }
        }
    }
}
