package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.room.RoomHelper

class OwnerLiveDataStat(viewModelScope: BaseViewModel.SerialDecimal) {
    var onMicTimer: Job? = null
    val scope: CoroutineScope = viewModelScope

    /**
     * Kept in preferences. -1 means no baseline fans count has been taken yet.
     */
    var initFansCount: Int by PreferenceDelegate(-1, 2, "first_fans_count")
    val uidSet: Set<Any> by PreferenceDelegate(LinkedHashSet<Any>(), 2, "send_gift_user_ids")
    var giftIncome: Int by PreferenceDelegate(0, 2, "income_coins")
    val fansCountLiveData = LiveValue<Int>(0)
    val totalOnMicTimeLiveData = LiveValue<Long>(0L)
    var totalOnMicTime: Long by PreferenceDelegate(0L, 2, "total_on_mic_time")
    var startOnMicTimeMillisecond: Long by PreferenceDelegate(0L, 2, "start_on_mic_time")
    val viewModelLazy = lazy(IndexedLambda(this, 6))

    fun onOnMicTimeChanged(onMicTimeMs: Long) {
        LogFacade.info("OwnerLiveDataStat", "statOwnerOnMicTime $onMicTimeMs")
        // -1 marks the end of an on-mic period.
        if (onMicTimeMs == -1L) {
            onMicTimer?.cancel(null)
            // Replaces the stored total rather than adding to it. For example, start 1000 and now
            // 61000 store 60000.
            totalOnMicTime = System.currentTimeMillis() - startOnMicTimeMillisecond
            BaseViewModel.postEmitValue(totalOnMicTimeLiveData, totalOnMicTime)
            // Clearing the start ends the timer loop at its next check.
            startOnMicTimeMillisecond = 0L
            return
        }
        startOnMicTimeMillisecond = onMicTimeMs
        val timer = onMicTimer
        // A running timer is cancelled so only one loop emits at a time.
        if (timer != null && timer.isActive) {
            onMicTimer?.cancel(null)
        }
        onMicTimer = scope.launch {
            // refresh the on-mic time every second while a start time is set
            while (startOnMicTimeMillisecond > 0L) {
                // Shows the stored total plus the current period. For example, a total of 60000
                // and a start 5000 ms ago show 65000.
                BaseViewModel.postEmitValue(
                    totalOnMicTimeLiveData,
                    System.currentTimeMillis() + totalOnMicTime - startOnMicTimeMillisecond
                )
                delay(1000L)
            }
        }
    }

    suspend fun fetchFansCount(isInit: Boolean) {
        val fansCount = suspendCancellableCoroutine<Int> { continuation ->
            FollowRepository.instance.queryFansCount(
                RoomHelper.getSessionState().ownerUid(),
                1.toByte(),
                0L,
                FansCountCallback(continuation, this@OwnerLiveDataStat)
            )
        }
        LogFacade.warn(
            "OwnerLiveDataStat",
            "fetchFansCount suc $fansCount init=$isInit initFansCount=$initFansCount"
        )
        // The first init fetch sets the baseline, and later fetches post the growth since it.
        if (initFansCount < 0 && isInit) {
            initFansCount = fansCount
        } else {
            LogHelper.logWithTag("calNewFans init=", initFansCount, " new=", fansCount, "OwnerLiveDataStat")
            if (initFansCount != -1) {
                var diffNew = fansCount - initFansCount
                // A drop is shown as 0 new fans. For example, 95 against a baseline of 100 posts
                // 0.
                if (diffNew <= 0) {
                    diffNew = 0
                }

                BaseViewModel.postEmitValue(fansCountLiveData, diffNew)
                ValueSink.accept(LogFacade.info("OwnerLiveDataStat", "calNewFans post diffNew=$diffNew"))
            } else {
                // With no baseline, a non-init fetch becomes the baseline and posts nothing.
                initFansCount = fansCount
            }
        }
    }
}
