package sg.cymeza.voicechat

import android.app.Activity

/**
 * Every entry point is synchronized on this object, which serializes access to activities. Stat
 * callbacks do nothing while reporter is null.
 */
class ActivityStatsTracker : FrescoStatReporter() {
    val activities: ArrayList<Activity> = ArrayList()
    @Synchronized
    fun trackActivity(activity: Activity) {
        reportStats(activity, activities, false)
    }

    @Synchronized
    override fun onStatAdded(stat: StatRecord) {
        if (reporter == null) return
        FrescoStatReporter.addStat(stat, activities, false)
    }

    @Synchronized
    override fun onStatRecorded(stat: StatRecord) {
        if (reporter == null) return
        FrescoStatReporter.recordStat(stat, activities, false)
    }
}
