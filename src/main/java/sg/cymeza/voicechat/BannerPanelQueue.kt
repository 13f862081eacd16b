package sg.cymeza.voicechat

import android.content.Context
import android.view.ViewGroup
import java.util.Queue

/** Shows queued banner panels one at a time in a container, each for its stay time. */
abstract class BannerPanelQueue<Q : Queue<BaseBannerPanel>> {
    lateinit var queue: Q

    /** Ends the current panel when its stay time is over. */
    var handler: Runnable? = null

    @JvmField
    var context: Context? = null

    var host: ComponentHost? = null
        set(value) {
            field = value
            context = value?.getContext()
        }

    /** The container the panels are shown in. */
    var lifecycleRef: ViewGroup? = null

    var tag: String = "BannerPanelQueue"

    var currentPanel: BaseBannerPanel? = null

    var visible: Boolean = false

    private var pending = false

    fun isBusy(): Boolean = currentPanel != null

    fun hasPendingPanel(): Boolean = pending

    fun enqueue(panel: BaseBannerPanel) {
        queue.offer(panel)
        if (!visible && !isBusy() && !pending) {
            pending = true
            MainHandler2.post { pending = false; showNextPanel() }
        }
    }

    fun showNextPanel() {
        val container = lifecycleRef ?: return
        if (isBusy()) return
        val panel = queue.poll()
        if (panel == null) {
            visible = false
            return
        }
        LogFacade.info(tag, "showNextPanel left=${queue.size}")
        currentPanel = panel
        visible = true
        panel.dismissListener = Runnable {
            if (currentPanel === panel) {
                MainHandler2.removeCallbacks(handler)
                onPanelTimeout()
            }
        }
        panel.show(container)
        handler?.let { MainHandler2.postDelayed(it, panel.stayTime) }
    }

    /** Removes the panel whose time is over and goes on with the next one. */
    fun onPanelTimeout() {
        currentPanel?.release()
        currentPanel = null
        visible = false
        showNextPanel()
    }
}
