/*
 * Creates the SVIP upgrade panel manager on first run when the container view exists, then queues
 * an upgrade animation item for the given mp4 URL. The item is added under the manager's lock and
 * only while the current activity is alive; with no manager or no live activity nothing is queued.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import sg.dalvadex.live.svip.SvipUpgradeComponent

internal class SvipPanelInitTask(
    private val component: SvipUpgradeComponent,
    private val mp4Url: String,
    private val bean: SvipUpgradeBean,
    private val expectedCode: Int
) : Runnable {
    override fun run() {
        LogFacade.info(
            "SvipUpgradeComponent#",
            "SvipUpgradeComponent #initPanelManager(): 进入房间或者切换房间，初始化PanelManager"
        )
        // Casts the component's view to ActivityWrapper; a view of another type throws
        // ClassCastException.
        val view = component.view as ActivityWrapper
        val containerView =
            view.findViewById<ViewGroup>(R.id.rl_live_svip_upgrade_container)
        if (component.panelManager == null && containerView != null) {
            val activity = component.view
            component.panelManager = SvipUpgradePanelManager(activity, containerView)
        }
        LogFacade.info("SvipUpgradeComponent#", "initPanelManager finish")
        val bundle = Bundle()
        bundle.putLong("time", SystemClock.uptimeMillis())
        bundle.putString("mp4_url", mp4Url)
        bundle.putString("nickname", "")
        bundle.putInt("level", bean.level)
        val queueItem = QueueItem()
        val manager = component.panelManager
        if (manager != null) {
            // Only time and mp4Url reach the queue item; a null URL becomes an empty string.
            queueItem.time = bundle.getLong("time", 0L)
            val url = bundle.getString("mp4_url")
            queueItem.mp4Url = url ?: ""
            bundle.getString("nickname")
            bundle.getInt("level", 0)
            val activity = AppContextHolder.getCurrentActivity()
            if (activity != null && ActivityChecker.isAlive(activity)) {
                synchronized(manager) { manager.addQueueAndCheck(queueItem) }
            }
        }
    }
}
