/*
 * Builds the coroutine body that rebuilds the guest PK seat layout. After a 500 ms pause, it picks
 * the room's mic range from the current PK mode, reads the active mics and their uids, and splits
 * the mics into a yellow half, a blue half and viewers. Joined mics are used first; when too few
 * are joined, free mics fill the gap so that each side still gets half of gameMode's player count.
 * User info for every seated uid is fetched in parallel and awaited before the slots are built
 * from userInfoCache. Each side is then sorted through the service, and the three lists are
 * emitted to its sources in the order yellow, blue, viewers.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.pk.guest.base.GuestPkEditOption
import sg.dalvadex.live.room.RoomHelper
import sg.cymeza.voicechat.GuestPkSessionModel.UserInfoLoader

/**
 * Block that recomputes the yellow, blue and viewer mic slots of the guest PK
 * and emits them to the sources of [service].
 */
internal fun refreshAllMicsDataBlock(service: GuestPkMicService): suspend CoroutineScope.() -> Unit = {
    delay(500L)
    val isHostJoin: Boolean = PkPrefKeys.enableHostJoin
    val mode = GuestPkHelper.currentGuestPkMicMode(RoomHelper.getSessionState())
    val roomType = when (mode) {
        // The multi-room type whose mics the PK uses (micNumRange): these modes play in a 9-mic
        // room (type 0), the next group in a 12-mic room (type 3); any other mode throws
        // IllegalStateException.
        DefaultHtmlConfig.defaultInstance, DefaultSettings2.DEFAULT, DefaultSettings4.DEFAULT_INSTANCE, DefaultPolicyHolder.DEFAULT -> 0
        DefaultSettings5.DEFAULT, DefaultPageDispatch, DefaultSettings3.DEFAULT, DefaultPkConfig.DEFAULT,
        DefaultPair.DEFAULT, DefaultLinkPolicy2.DEFAULT, DefaultConfig2.DEFAULT, DefaultConfig3 -> 3
        else -> error("liftMicsCapacity() called, invalid mode = " + mode + ", isHostJoin = " + isHostJoin)
    }
    val allMics = MultiRoomMicUtils.micNumRange(roomType).toList()
    val allActiveMicsInfo = MultiRoomMicUtils.getAllActiveMicsInfo()
    val activeMicUids = LinkedHashMap<Int, Int>(allActiveMicsInfo.size)
    for ((micNum, info) in allActiveMicsInfo) {
        // Entries with uid 0 are kept, so those mics count as active and are never used as fill
        // mics. They are left out of the user fetch and the occupancy checks below.
        activeMicUids[micNum.toInt()] = info.micUid
    }
    val allActiveMics = activeMicUids.keys.toList()
    val canJoinMics: List<Int> = if (isHostJoin) {
        allActiveMics
    } else {
        // Without host join the host mic (0) can not take part.
        allActiveMics.toMutableList().apply { removeAll { it == 0 } }
    }
    val canMicNum = canJoinMics.size
    val allPlayersNum = mode.gameMode.value
    val halfPlayersNum = allPlayersNum shr 1
    val allJoinMics: List<Int>
    if (canMicNum >= allPlayersNum) {
        // When there are enough joinable mics, all of them are used. Any beyond allPlayersNum fall
        // outside the first allPlayersNum entries and become viewer mics below.
        allJoinMics = canJoinMics
    } else {
        // Fill the missing seats with free mics so that each side gets half of the players.
        val availableMics = allMics - allActiveMics.toSet()
        // For example, take allMics 0..8, active mics 0, 1 and 3, no host join and 4 players.
        // canJoinMics is [1, 3] and the free mics are [2, 4, 5, 6, 7, 8]. joinedHalf is (2+1)>>1 =
        // 1 and fillCount is 2-1 = 1. The blue candidates are [2, 1], and allJoinMics is [4] + [3]
        // + [2, 1]. So yellow is [4, 3], blue is [2, 1] and the viewers are [0, 5, 6, 7, 8].
        val joinedHalf = (canMicNum + 1) shr 1
        val fillCount = halfPlayersNum - joinedHalf
        val blueCandidates = availableMics.subList(0, fillCount) + canJoinMics.subList(0, joinedHalf)
        // The yellow half comes first in the list. With an odd canMicNum, the first joined users,
        // rounded up, are placed on blue.
        allJoinMics = availableMics.subList(fillCount, allPlayersNum - canMicNum) + canJoinMics.subList(joinedHalf, canMicNum) + blueCandidates
    }
    val pendingRequests by lazy { ArrayList<Deferred<*>>() }
    for (micUid in activeMicUids.values.filter { it != 0 }) {
        // Each fetch starts at once in this scope, so the requests run in parallel. A fetch that
        // has already completed is not kept for awaiting.
        val deferredResult = async { UserInfoLoader.fetchUserInfo(micUid) }
        if (!deferredResult.isCompleted) {
            pendingRequests.add(deferredResult)
        }
    }
    for (deferredResult in pendingRequests.toList()) {
        // All pending fetches must finish before the slots below read userInfoCache.
        deferredResult.await()
    }
    val yellowMics = allJoinMics.subList(0, halfPlayersNum)
    val blueMics = allJoinMics.subList(halfPlayersNum, allPlayersNum)
    val viewMics = allMics - allJoinMics.subList(0, allPlayersNum).toSet()
    val activeMicInfo = activeMicUids.filterValues { it != 0 }
    val needBlueSide = !activeMicInfo.keys.containsAll(blueMics)
    val needYellowSide = !activeMicInfo.keys.containsAll(yellowMics)
    val needViewSide = !activeMicInfo.keys.containsAll(viewMics)
    val yellowSide = yellowMics.map { micNum ->
        val micUid = activeMicUids[micNum] ?: 0
        // A missing or non-positive uid gives an empty slot. Otherwise INFO is always offered,
        // SWITCH_SIDE only while some blue mic has no user, and SWITCH_TO_VIEW only while some
        // viewer mic has none.
        if (micUid <= 0) {
            PkMicSlot.EmptySlot(micNum)
        } else {
            val options = mutableListOf(GuestPkEditOption.INFO)
            if (needBlueSide) {
                options.add(GuestPkEditOption.SWITCH_SIDE)
            }
            if (needViewSide) {
                options.add(GuestPkEditOption.SWITCH_TO_VIEW)
            }
            PkMicSlot.UserSlot(GuestPkMicSide.YELLOW, micNum, micUid, UserInfoLoader.userInfoCache.get(micUid)?.first!!, UserInfoLoader.userInfoCache.get(micUid)?.second!!, options)
        }
    }.toMutableList()
    with(service) { yellowSide.sortMicsByNumber() }
    val blueSide = blueMics.map { micNum ->
        val micUid = activeMicUids[micNum] ?: 0
        // This mirrors the yellow side, except that SWITCH_SIDE depends on a yellow mic having no
        // user.
        if (micUid <= 0) {
            PkMicSlot.EmptySlot(micNum)
        } else {
            val options = mutableListOf(GuestPkEditOption.INFO)
            if (needYellowSide) {
                options.add(GuestPkEditOption.SWITCH_SIDE)
            }
            if (needViewSide) {
                options.add(GuestPkEditOption.SWITCH_TO_VIEW)
            }
            PkMicSlot.UserSlot(GuestPkMicSide.BLUE, micNum, micUid, UserInfoLoader.userInfoCache.get(micUid)?.first!!, UserInfoLoader.userInfoCache.get(micUid)?.second!!, options)
        }
    }.toMutableList()
    with(service) { blueSide.sortMicsByNumber() }
    val viewerSide = viewMics.map { micNum ->
        val micUid = activeMicUids[micNum] ?: 0
        // A viewer is offered a move to each side that still has a mic without a user, with a
        // separate option for each side.
        if (micUid <= 0) {
            PkMicSlot.EmptySlot(micNum)
        } else {
            val options = mutableListOf(GuestPkEditOption.INFO)
            if (needYellowSide) {
                options.add(GuestPkEditOption.SWITCH_TO_YELLOW)
            }
            if (needBlueSide) {
                options.add(GuestPkEditOption.SWITCH_TO_BLUE)
            }
            PkMicSlot.UserSlot(GuestPkMicSide.VIEW, micNum, micUid, UserInfoLoader.userInfoCache.get(micUid)?.first!!, UserInfoLoader.userInfoCache.get(micUid)?.second!!, options)
        }
    }.toMutableList()
    with(service) { viewerSide.sortMicsByNumber() }
    AppLog.info("GuestPk_GuestPkMicService", "refreshAllMicsData: mode=" + mode + ", enableHostJoin= " + isHostJoin + ", allMics=" + allMics + ", allActiveMics=" + allActiveMics + ", canJoinMics=" + canJoinMics + ", halfAllPlayersNum=" + halfPlayersNum + ", allJoinMics=" + allJoinMics + ", viewMics=" + viewMics)
    LogFacade.info("GuestPk_GuestPkMicService", "refreshAllMicsData: allPlayersNum=" + allPlayersNum + ", yellowSide=" + yellowSide + ", blueSide=" + blueSide + ", viewSide=" + viewerSide)
    service.yellowSideSource.emit(yellowSide)
    service.blueSideSource.emit(blueSide)
    service.viewSideSource.emit(viewerSide)
}
