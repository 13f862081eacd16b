/*
 * Keeps one list of CacheLoadStats and passes it to the FrescoStatReporter helpers under this
 * object's lock, so these three methods never change the list at the same time.
 */
package sg.cymeza.voicechat

import android.app.Activity

class ActivityStatTracker : FrescoStatReporter() {
  val activities = ArrayList<CacheLoadStats>()

  @Synchronized
  fun trackActivity(activity: Activity) {
    reportStats(activity, activities, true)
  }

  @Synchronized
  override fun removeListener(loadStats: ImageLoadStats) {
    // Load stats are dropped while no reporter is set and whenever they carry no scene.
    if (reporter == null) {
      return
    }
    val scene = loadStats.scene
    if (scene.isNullOrEmpty()) {
      return
    }
    FrescoStatReporter.recordStat(loadStats, activities, true)
  }

  @Synchronized
  override fun addListener(loadStats: ImageLoadStats) {
    if (reporter == null) {
      return
    }
    val scene = loadStats.scene
    if (scene.isNullOrEmpty()) {
      return
    }
    FrescoStatReporter.addStat(loadStats, activities, true)
  }
}
