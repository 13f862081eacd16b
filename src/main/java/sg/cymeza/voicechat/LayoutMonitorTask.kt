package sg.cymeza.voicechat

import android.view.View
import android.view.ViewGroup
import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent

/**
 * The live room's layout monitor (kind 1): counts the views under target on the main thread and
 * hands the count to onResult there.
 */
class LayoutMonitorTask(
    private val target: View?,
    private val kind: Int,
    private val component: LiveRoomUIComponent,
    private val onResult: (Int) -> Unit
) : Runnable {
    override fun run() {
        val root = target ?: return
        ThreadUtils2.post {
            val count = countViews(root)
            LogFacade.info("LayoutMonitorTask", "kind=$kind views=$count")
            onResult(count)
        }
    }

    private fun countViews(view: View): Int {
        if (view !is ViewGroup) {
            return 1
        }
        var count = 1
        for (i in 0 until view.childCount) {
            count += countViews(view.getChildAt(i))
        }
        return count
    }
}
