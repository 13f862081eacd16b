package sg.cymeza.voicechat

import sg.cymeza.voicechat.FollowShowRepository.Companion.buildFollowShows
import sg.dalvadex.live.protocol.UserAndRoomInfo.PCS_GetFollowShowReqV4
import sg.dalvadex.live.protocol.UserAndRoomInfo.PCS_GetFollowShowResV4

/**
 * One pull of the followed live list (PCS_GetFollowShowReqV4): the followed shows and the
 * recommended ones go to the repository's result live data as one FollowRoomListResponse; a
 * failure goes to onPullError.
 */
class PullFollowShowsCoroutine(
    private val repository: FollowShowRepository,
    private val ignoreUids: List<Int>,
    private val reserve: Map<String, String?>,
    private val isLoadMore: Boolean,
) {

    suspend operator fun invoke() {
        val outcome = ProtoRequest3.Builder(PCS_GetFollowShowReqV4::class, PCS_GetFollowShowResV4::class)
            .request {
                ignoreUids.addAll(this@PullFollowShowsCoroutine.ignoreUids)
                for ((key, value) in this@PullFollowShowsCoroutine.reserve) {
                    if (value != null) reserve[key] = value
                }
                LogFacade.info(repository.tag, "pull follow shows req:$this reserve:$reserve")
            }
            .build()
            .sendForOutcome()
        when (outcome) {
            is Result4.Success -> {
                val res = outcome.data
                // RES_NO_MORE_ROOM still carries the last page; any other code but success fails.
                if (res.resCode != PCS_GetFollowShowResV4.RES_SUCCESS && res.resCode != PCS_GetFollowShowResV4.RES_NO_MORE_ROOM) {
                    LogFacade.info(repository.tag, "pull follow shows fail resCode:${res.resCode}")
                    repository.onPullError(sg.evreria.proto.lite.ProtoException.ResError(res.resCode), isLoadMore)
                    return
                }
                val resV3 = res.mResV3
                // A refresh replaces the list that load-more pages are counted against.
                if (!isLoadMore) {
                    synchronized(repository.roomsLock) {
                        repository.rooms.clear()
                        repository.roomOwnerUid.clear()
                    }
                }
                val follows = repository.buildFollowShows(resV3.followShowInfoList, resV3.dispatcherId ?: "")
                val recommends = repository.buildFollowShows(resV3.recommendedShows, resV3.dispatcherIdOfRecommends ?: "")
                LogFacade.info(repository.tag, "pull follow shows follow:${follows.size} recommend:${recommends.size}")
                BaseViewModel.emitValue(
                    repository._roomListResultWrapper,
                    ResultWrapper2(
                        FollowRoomListResponse(
                            follows,
                            recommends,
                            res.resCode == PCS_GetFollowShowResV4.RES_NO_MORE_ROOM,
                            isLoadMore
                        )
                    )
                )
            }

            is Result4.Error -> {
                LogFacade.info(repository.tag, "pull follow shows fail:${outcome.throwable}")
                repository.onPullError(outcome.throwable, isLoadMore)
            }
        }
    }
}
