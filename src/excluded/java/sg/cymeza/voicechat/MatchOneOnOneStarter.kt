/*
 * Shows the one-on-one match pop-up only after its ring sound, logo and card background have been
 * fetched. The three loads start together on the given scope, and start suspends until all three
 * have finished. It then shows a MatchNotifyPopView and reports a "match1v1" measurement.
 */
package sg.cymeza.voicechat

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import sg.dalvadex.live.base.report.measurement.MeasurementReporter
import sg.dalvadex.live.match.lbs.LbsMatchNotifyManager
import kotlinx.coroutines.suspendCancellableCoroutine

class MatchOneOnOneStarter(
    private val activity: Activity,
    private val seatIndex: Int,
    private val roomTag: String,
    private val durationValue: Int,
    private val matchType: Int,
    private val matchMessage: String,
    private val matchFlags: Int,
    private val fragmentActivity: FragmentActivity,
) {
    suspend fun start(scope: CoroutineScope) {
        // The ring sound and both images are loaded in parallel before the pop-up is shown
        val ringCacheDeferred = CoroutineBuilders.asyncWithDefaults(scope) {
            // This turns the callback-based cache load into a suspension: the coroutine stays
            // suspended until RingDownloadCallback resumes the continuation it was given.
            suspendCancellableCoroutine { continuation ->
                MediaFileCache.loadFile(LbsMatchConfigHolder.getConfig().ringUrl, MediaFileCache.getAudioPath(LbsMatchConfigHolder.getConfig().ringUrl), RingDownloadCallback(continuation))
            }
        }
        val resLogoDeferred = CoroutineBuilders.asyncWithDefaults(scope) {
            LbsMatchNotifyManager.downloadRes(fragmentActivity, "https://cdn.example//as/common-static/coffeechat/coffeechat.webp")
        }
        val resBgDeferred = CoroutineBuilders.asyncWithDefaults(scope) {
            LbsMatchNotifyManager.downloadRes(fragmentActivity, "https://cdn.example/as/common-static/coffeechat/cardbj.png")
        }
        // Each load is awaited in turn, so the pop-up is built only after all three have
        // completed, whatever order they finish in.
        ringCacheDeferred.await()
        resLogoDeferred.await()
        resBgDeferred.await()
        val handler = LbsMatchNotifyManager.handler
        MatchNotifyPopView(
            handler,
            activity as FragmentActivity,
            seatIndex,
            roomTag,
            durationValue.toDouble(),
            matchType,
            matchMessage,
            matchFlags,
        ).show()
        // The report is sent only after show() has returned.
        MeasurementReporter.reportDispatcher.report("match1v1")
    }
}
