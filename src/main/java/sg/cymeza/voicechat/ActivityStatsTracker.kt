package sg.cymeza.voicechat

import android.app.Activity

/**
 * Keeps a list of load stats and updates it under this object's lock from all three entry points.
 * Stat additions and removals are ignored until a reporter is set.
 */
class ActivityStatsTracker : FrescoStatReporter() {
    val activities: ArrayList<CacheLoadStats> = ArrayList()
    @Synchronized
    fun trackActivity(activity: Activity) {
        reportStats(activity, activities, false)
    }

    @Synchronized
    override fun addListener(stat: ImageLoadStats) {
        if (reporter == null) return
        FrescoStatReporter.addStat(stat, activities, false)
    }

    @Synchronized
    override fun removeListener(stat: ImageLoadStats) {
        if (reporter == null) return
        FrescoStatReporter.recordStat(stat, activities, false)
    }
}
