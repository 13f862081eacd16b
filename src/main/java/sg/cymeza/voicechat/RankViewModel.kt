package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch

/**
 * The room contribution rank page: loads the room owner's rank list (getMRList) and publishes it
 * as two sections, the top three (viewType 0) and the rest (viewType 1).
 */
class RankViewModel : BaseViewModel() {
    /** The tab picked on the page. */
    val selectedTab = MutableLiveData<Int>()

    /** True while a list request is running. */
    val loading = MutableLiveData<Boolean>()

    val rankFlow: EventChannel<ContributionRankInfo> = createEventFlow()

    /** Set when a user card is opened from the list. */
    val cardShown: EventChannel<Boolean> = createEventFlow()

    fun loadRankList(type: Int, offset: Int) {
        emitValue(loading, true)
        getScope().launch {
            val result = RankApi.getMRList(type, offset)
            emitValue(loading, false)
            if (result !is Result4.Success) {
                LogFacade.warn("RankViewModel", "loadRankList type=$type offset=$offset failed")
                return@launch
            }
            val res = result.data
            val sections = listOf(
                RoomContributionBean(0, res.rankList.take(3)),
                RoomContributionBean(1, res.rankList.drop(3))
            )
            rankFlow.emit(ContributionRankInfo(res, sections))
        }
    }
}
