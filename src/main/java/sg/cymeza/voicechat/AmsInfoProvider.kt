package sg.cymeza.voicechat

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/** This process's memory as the activity manager reports it (getProcessMemoryInfo), in KB. */
object AmsInfoProvider {
    class AmsMemoryInfo(@JvmField val totalPss: Int, @JvmField val graphicsPss: Int) {
        override fun toString(): String = "AmsMemoryInfo(totalPss=$totalPss, graphicsPss=$graphicsPss)"
    }

    /** Null when the activity manager gives no answer. */
    @JvmStatic
    fun processMemoryInfo(): AmsMemoryInfo? {
        return try {
            val manager = AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                ?: return null
            val info = manager.getProcessMemoryInfo(intArrayOf(Process.myPid()))?.firstOrNull() ?: return null
            val graphics = info.getMemoryStat("summary.graphics")?.toIntOrNull() ?: 0
            AmsMemoryInfo(info.totalPss, graphics)
        } catch (e: Exception) {
            LogFacade.warn("AmsInfoProvider", "processMemoryInfo failed: $e")
            null
        }
    }
}
