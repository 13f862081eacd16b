/*
 * Tracks a room owner's on-mic time and new-fan count, stores the running values in preferences
 * and pushes them to LiveData. onOnMicTimeChanged starts a coroutine that updates every second for
 * a given start time. On -1 it adds the finished period to the stored total. fetchFansCount keeps
 * the first fan count as a baseline and later posts the gain over it. The timer loop runs only
 * while the stored start time is positive.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import sg.dalvadex.live.room.RoomHelper

class OwnerLiveDataStat(viewModelScope: CoroutineScope) {
    var onMicTimer: Job? = null
    val scope: CoroutineScope = viewModelScope

    /**
     * -1 means no baseline fan count has been stored yet.
     */
    var initFansCount: Int by PreferenceDelegate(-1, 2, "first_fans_count")
    var uidSet: Set<Any> by PreferenceDelegate(LinkedHashSet<Any>(), 2, "send_gift_user_ids")
    var giftIncome: Int by PreferenceDelegate(0, 2, "income_coins")
    val fansCountLiveData = MutableLiveData<Int>(0)
    val totalOnMicTimeLiveData = MutableLiveData<Long>(0L)
    var totalOnMicTime: Long by PreferenceDelegate(0L, 2, "total_on_mic_time")
    var startOnMicTimeMillisecond: Long by PreferenceDelegate(0L, 2, "start_on_mic_time")
    /** The mic listener that feeds this stat the own on-mic periods. */
    val viewModelLazy = lazy { MicConnectListener(this) }

    fun onOnMicTimeChanged(onMicTimeMs: Long) {
        LogFacade.info("OwnerLiveDataStat", "statOwnerOnMicTime $onMicTimeMs")
        if (onMicTimeMs == -1L) {
            onMicTimer?.cancel(null)
            // Adds the ended period to the stored total. For example, a total of 0, start 1000
            // and now 61000 store 60000.
            totalOnMicTime += System.currentTimeMillis() - startOnMicTimeMillisecond
            BaseViewModel.postEmitValue(totalOnMicTimeLiveData, totalOnMicTime)
            // A zero start makes the timer loop's condition false, so it stops at its next check.
            startOnMicTimeMillisecond = 0L
            return
        }
        startOnMicTimeMillisecond = onMicTimeMs
        val timer = onMicTimer
        if (timer != null && timer.isActive) {
            onMicTimer?.cancel(null)
        }
        onMicTimer = scope.launch {
            // refresh the on-mic time every second while a start time is set
            while (startOnMicTimeMillisecond > 0L) {
                BaseViewModel.postEmitValue(
                    totalOnMicTimeLiveData,
                    System.currentTimeMillis() + totalOnMicTime - startOnMicTimeMillisecond
                )
                delay(1000L)
            }
        }
    }

    suspend fun fetchFansCount(isInit: Boolean) {
        // A failed or timed-out request resumes with -1.
        val fansCount = suspendCancellableCoroutine<Int> { continuation ->
            ApiClient.fetchFansCount(
                RoomHelper.getSessionState().ownerUid(),
                1.toByte(),
                0L,
                object : TransferListener {
                    override fun onResult(code: Int) {
                        if (continuation.isActive) continuation.resume(-1)
                    }

                    override fun onTransferUpdate(type: Byte, current: Int, total: Int) {
                        // The first progress update resumes with its current value; later
                        // callbacks are ignored once the continuation is no longer active.
                        if (continuation.isActive) continuation.resume(current)
                    }
                }
            )
        }
        if (fansCount < 0) {
            LogFacade.warn("OwnerLiveDataStat", "fetchFansCount failed init=$isInit")
            return
        }
        LogFacade.warn(
            "OwnerLiveDataStat",
            "fetchFansCount suc $fansCount init=$isInit initFansCount=$initFansCount"
        )
        // The first successful fetch with isInit only sets the baseline and posts nothing.
        if (initFansCount < 0 && isInit) {
            initFansCount = fansCount
        } else {
            LogFacade.info("OwnerLiveDataStat", "calNewFans init=$initFansCount new=$fansCount")
            if (initFansCount != -1) {
                // For example, a baseline of 100 posts 30 for a count of 130 and 0 for a count of
                // 95.
                var diffNew = fansCount - initFansCount
                if (diffNew <= 0) {
                    diffNew = 0
                }

                BaseViewModel.postEmitValue(fansCountLiveData, diffNew)
                LogFacade.info("OwnerLiveDataStat", "calNewFans post diffNew=$diffNew")
            } else {
                // A fetch without isInit while no baseline is set also only stores the baseline.
                initFansCount = fansCount
            }
        }
    }
}
