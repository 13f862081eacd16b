/*
 * Loads a rank list, splits it into a top-three section and a remainder section, and emits both
 * with the response through rankState. With no network it only shows a toast. In mode 0 it also
 * starts a countdown ticker that reloads the list, replacing any earlier ticker job. onCleared2
 * resets the countdown to 0 and cancels the ticker.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import sg.dalvadex.live.protocol.rank.PCS_GetCommonRankListRes

class RankViewModel2 : BaseViewModel() {
    private val rankState: EventFlow<CommonRankInfo?> = createStateFlow()
    private val countDownState: PassthroughObserver<Int> = PassthroughObserver(0)
    var loadJob: ExceptionHandledJob? = null
    /** Load state of the rank list; 0 = loading (the period toggle sets it before the list reloads). */
    val loadState = MutableLiveData<Int>()

    fun getRankState(): EventFlow<CommonRankInfo?> = this.rankState
    fun getCountDownState(): PassthroughObserver<Int> = this.countDownState

    fun loadRanks(rankType: Int, unused: Int, mode: Int) {
        if (!ServiceBindingChecker.isNetworkConnected()) {
            val msg = try {
                NewResourceUtils.getString(R.string.a0a)
            } catch (e: Exception) {
                ResourceUtils.getString2(R.string.a0a)
            }
            ToastUtils.showToast(Toast.LENGTH_SHORT, msg)
            return
        }

        CoroutineBuilders.launchWithDefaults(getScope()) {
            val result = RankApi.getCommonRankList(rankType, unused, mode)
            // Any non-success result ends the coroutine without emitting, so rankState keeps its
            // previous value.
            if (result !is Result4.Success) return@launchWithDefaults

            val resp = result.data
            // Code 201 only shows a toast; because it is neither 0 nor 200, the sections emitted
            // are empty.
            if (resp.resCode == 201) {
                val msg = try {
                    NewResourceUtils.getString(R.string.ao)
                } catch (e: Exception) {
                    ResourceUtils.getString2(R.string.ao)
                }
                ToastUtils.showToast(Toast.LENGTH_SHORT, msg)
            }

            val sections = mutableListOf<RankListItem>()
            if (resp.resCode == 0 || resp.resCode == 200) {
                val top3 = ListUtils.take(resp.rankList, 3)
                sections.add(RankListItem(0, top3))
                // Example: 10 entries give section 0 the first 3 and section 1 the last 7; 2
                // entries give section 0 both and leave section 1 empty.
                val rest = if (resp.rankList.size > 3) {
                    val skip = resp.rankList
                    RankListItem(1, ListUtils.takeLast(resp.rankList.size - 3, skip))
                } else RankListItem(1, mutableListOf())
                sections.add(rest)

                if (mode == 0) {
                    val ticks = resp.countDown
                    // The old ticker is cancelled before the new one launches, so a reload does
                    // not leave the previous countdown running.
                    loadJob?.cancel(null)
                    loadJob = TickerFlowLauncher.launchTicker(getScope(), ticks, ActionDispatcher8(this@RankViewModel2, 3)) { ChannelUpdateTask2(this@RankViewModel2, rankType, unused, mode).invoke() }
                }
            } else {
                sections.add(RankListItem(0, mutableListOf()))
                sections.add(RankListItem(1, mutableListOf()))
            }

            // Member ids from both sections are gathered for a live-status check, which is skipped
            // when both sections are empty.
            val ids = mutableListOf<Int>()
            for (section in sections) {
                for (member in section.memberList) ids.add(member.id.toInt())
            }
            if (ids.isNotEmpty()) {
                LiveStatusHelper.getInstance().runInScope(LiveStatusChecker(ids))
            }

            rankState.emit(CommonRankInfo(resp, sections))
        }
    }

    override fun onCleared2() {
        super.onCleared2()
        val zero: Int? = 0
        emitValue(this.countDownState, zero)
        loadJob?.cancel(null)
    }
}
