/*
 * Turns mic-connect listener callbacks into a stream of per-user mic join and leave events and
 * hands each one to the GuestPkMicService. collect builds a callbackFlow that seeds a uid-to-seat
 * cache from the active mic info, registers a listener, and on each callback compares the active
 * uid set with the cache. Each event is sent as MultiRoomMicInfo(seat, joined, uid), and the cache
 * is updated to match. The flow stays open until the collecting coroutine is cancelled; then the
 * listener is removed and the cache cleared.
 */
package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

// 使用 callbackFlow 注册连麦监听，收集上下麦变化
class MultiMicSwitchCollector(val owner: ChatContext, val skipInit: Boolean, val micSwitchHandler: GuestPkMicService) {
    /**
     * Suspends for as long as the flow is collected; the callbackFlow body runs only once
     * collection starts.
     */
    suspend fun collect() {
        // Shared by every callback and used only to build log lines.
        var tmpStr = ""
        callbackFlow {
            // The only state that diffs are computed against: keys are uids on a mic and values
            // are their seats.
            val cachedMicUidSet = ConcurrentHashMap<Int, Short>()
            LogFacade.info(owner.javaClass.toString(), "regMultiMicSwitch: callbackFlow enter")
            // 先缓存当前在麦信息
            val multiMicType = MultiRoomMicUtils.getDefaultType()
            // Seeding before the listener is registered means users already on a mic are not later
            // reported as new joins.
            MultiRoomMicUtils.getAllActiveMicsInfo().forEach {
                // 上麦
                cachedMicUidSet[it.value.micUid] = it.value.micSeat
            }

            // When skipInit is true, users already seated produce no event until they leave.
            if (!skipInit) {
                // skipInit 为 false 时先发送当前在麦信息
                cachedMicUidSet.forEach {
                    // trySend does not suspend; its result is only logged, so a failed send drops
                    // that event.
                    val result = trySend(MultiRoomMicInfo(it.value, true, it.key))
                    LogFacade.info(owner.javaClass.toString(), "regMultiMicSwitch(send init info): result=${result.toString()}")
                }
            }

            val micConnectListener = object : MicConnectListenerAdapter2() {

                // Example: cache {10:1}, active info {10:1}, uidOnMic 20 with showMicNum 3 that
                // active info does not list yet; after the add, the join set is {20}, its seat
                // falls back to 3, (3, true, 20) is sent and the cache becomes {10:1, 20:3}.
                override fun onMicconnectAccepted(showMicNum: Short, uidOnMic: Int, nblink: Int, uidMic: Int, uid: Int, mute: Boolean) {
                    //主播同意连麦
                    // New mic users
                    val multiMicType = MultiRoomMicUtils.getDefaultType()
                    val allActiveMics = MultiRoomMicUtils.getAllActiveMicsInfo().values
                    val allMicuids = allActiveMics.map { it.micUid }.toHashSet()

                    allMicuids.add(uidOnMic) // 手动加入上麦 uid 后再对比
                    val activeUidSet: Set<Int> = allMicuids
                    // This is a live view of the map's keys, but the difference on the next lines
                    // copies it into a new set.
                    val cachedUidSet = cachedMicUidSet.keys

                    tmpStr = "regMultiMicSwitch.onMicconnectAccepted: micNum=${showMicNum}, uidOnMic=$uidOnMic, activeUidSet=$activeUidSet, cachedMicUidSet=$cachedUidSet"
                    LogFacade.info(owner.javaClass.toString(), tmpStr)

                    val joinUid = activeUidSet - cachedUidSet
                    val joinMicUser = joinUid.map {
                        // Seat comes from the active info; otherwise showMicNum is used only for
                        // the accepted user, and -1 marks any other uid with no seat.
                        val joinMicNum = allActiveMics.firstOrNull { info -> info.micUid == it }?.micSeat ?: if (it == uidOnMic) showMicNum else (-1).toShort()
                        tmpStr = "regMultiMicSwitch.onMicconnectAccepted: joinMicUser.map joinMicNum=${joinMicNum}, joinUid=$it"
                        LogFacade.info(owner.javaClass.toString(), tmpStr)
                        Pair(it, joinMicNum)
                    }

                    // 上麦去重逻辑
                    joinMicUser.forEach {
                        // A uid with seat -1 is not cached, so the next callback reports it as a
                        // join again.
                        if (it.second > -1) {
                            cachedMicUidSet[it.first] = it.second
                            val result = trySend(MultiRoomMicInfo(it.second, true, it.first))
                            LogFacade.info(owner.javaClass.toString(), "regMultiMicSwitch(send joinMicUser): result=${result.toString()}")
                        } else {
                            tmpStr = "regMultiMicSwitch.onMicconnectAccepted: user(uid=${uidOnMic}, micNum=${showMicNum}) joined, but allActiveMics not find him!"
                            AppLog.error(owner.javaClass.toString(), tmpStr)
                        }
                    }
                }

                // Example: cache {10:1, 20:2}, active {10:1, 30:2}; leaves are {20}, so (2, false,
                // 20) is sent and 20 is removed, then joins are {30}, so (2, true, 30) is sent;
                // seat 2 is reported freed before it is reused.
                override fun onMicconnectInfoChange(showMicNum: Short, uidMic: Int) {
                    // First calculate exited mic users, then new mic users
                    val multiMicType = MultiRoomMicUtils.getDefaultType()
                    val allActiveMics = MultiRoomMicUtils.getAllActiveMicsInfo().values

                    val activeUidSet: Set<Int> = allActiveMics.map { it.micUid }.toSet()

                    // A live key view, so the join diff below sees the cache after the leaves have
                    // been removed from it.
                    val cachedUidSet = cachedMicUidSet.keys
                    tmpStr = "regMultiMicSwitch.onMicconnectInfoChange(showMicNum=${showMicNum}): activeUidSet=$activeUidSet, cachedMicUidSet=$cachedUidSet"
                    LogFacade.info(owner.javaClass.toString(), tmpStr)

                    val exitedUid = cachedUidSet - activeUidSet
                    // 下麦去重逻辑
                    val exitMicUser = exitedUid.map {
                        // Leaving uids come from the cache keys, so the cached seat is normally
                        // found; -1 is only the fallback.
                        val exitMicNum = cachedMicUidSet.get(it) ?: (-1).toShort()
                        tmpStr = "regMultiMicSwitch.onMicconnectInfoChange: exitMicUser.map exitMicNum=${exitMicNum}, exitUid=$it"
                        LogFacade.info(owner.javaClass.toString(), tmpStr)
                        Pair(it, exitMicNum)
                    }

                    exitMicUser.forEach {
                        if (it.second > -1) {
                            cachedMicUidSet.remove(it.first)
                            val result = trySend(MultiRoomMicInfo(it.second, false, it.first))
                            LogFacade.info(owner.javaClass.toString(), "regMultiMicSwitch(send exitMicUser): result=${result.toString()}")
                        } else {
                            tmpStr = "regMultiMicSwitch.onMicconnectInfoChange: showMicNum=${showMicNum}) has exited, but cachedMicUidSet not find him!"
                            AppLog.error(owner.javaClass.toString(), tmpStr)
                        }
                    }

                    // Computed after the leave loop has updated the cache.
                    val joinUid = activeUidSet - cachedUidSet

                    val joinMicUser = joinUid.map {
                        val joinMicNum = allActiveMics.firstOrNull { info -> info.micUid == it }?.micSeat ?: (-1).toShort()
                        tmpStr = "regMultiMicSwitch.onMicconnectInfoChange: joinMicUser.map joinMicNum=${joinMicNum}, joinUid=$it"
                        LogFacade.info(owner.javaClass.toString(), tmpStr)
                        Pair(it, joinMicNum)
                    }

                    joinMicUser.forEach {
                        if (it.second > -1) {
                            cachedMicUidSet[it.first] = it.second
                            val result = trySend(MultiRoomMicInfo(it.second, true, it.first))
                            LogFacade.info(owner.javaClass.toString(), "regMultiMicSwitch(send joinMicUser): result=${result.toString()}")
                        } else {
                            tmpStr = "regMultiMicSwitch.onMicconnectInfoChange: user(micconnectId=${uidMic}, showMicNum=${showMicNum}) joined, but allActiveMics not find him!"
                            AppLog.error(owner.javaClass.toString(), tmpStr)
                        }
                    }
                }

                // Example: cache {10:1, 20:3}, stopped uidOnMic 20 while active info still lists
                // {10, 20}; after the removal, active is {10}, leaves are {20}, (3, false, 20) is
                // sent and the cache becomes {10:1}.
                override fun onMicconnectStopped(showMicNum: Short, uidOnMic: Int, nblink: Int, uid: Int, micconnectId: Int, mute: Boolean, toDevice: Boolean, audioOnly: Boolean) {
                    // 下麦
                    // Exited mic users
                    // 先手动将该用户移除，再对比

                    val multiMicType = MultiRoomMicUtils.getDefaultType()
                    val allMicuids = MultiRoomMicUtils.getAllActiveMicsInfo().values.map { it.micUid }.toHashSet()

                    allMicuids.remove(uidOnMic)
                    val activeUidSet: Set<Int> = allMicuids
                    val cachedUidSet = cachedMicUidSet.keys
                    tmpStr = "regMultiMicSwitch.onMicconnectStopped: micNum=${showMicNum}, uidOnMic=$uidOnMic, activeUidSet=$activeUidSet, cachedMicUidSet=$cachedUidSet"
                    LogFacade.info(owner.javaClass.toString(), tmpStr)

                    val exitedUid = cachedUidSet - activeUidSet

                    val exitMicUser = exitedUid.map {
                        // Uses the cached seat first, then showMicNum for the stopped user, then
                        // -1.
                        val exitMicNum = cachedMicUidSet.get(it) ?: if (it == uidOnMic) showMicNum else (-1).toShort()
                        tmpStr = "regMultiMicSwitch.onMicconnectStopped: exitMicUser.map exitMicNum=${exitMicNum}, exitUid=$it"
                        LogFacade.info(owner.javaClass.toString(), tmpStr)
                        Pair(it, exitMicNum)
                    }

                    exitMicUser.forEach {
                        if (it.second > -1) {
                            cachedMicUidSet.remove(it.first)
                            val result = trySend(MultiRoomMicInfo(it.second, false, it.first))
                            LogFacade.info(owner.javaClass.toString(), "regMultiMicSwitch(send exitMicUser): result=${result.toString()}")
                        } else {
                            tmpStr = "regMultiMicSwitch.onMicconnectStopped: user(uid=${uidOnMic}, micNum=${showMicNum}) has exited, but cachedMicUidSet not find him!"
                            AppLog.error(owner.javaClass.toString(), tmpStr)
                        }
                    }
                }
            }
            // Registered only after the seeding and any initial sends, so callbacks always diff
            // against a filled cache.
            RoomAccessor.getMicConnectController().addListener(micConnectListener)
            // Holds the flow open until the collector is cancelled or the channel closes; the
            // block then runs once, so the listener is not left registered.
            awaitClose {
                LogFacade.info(owner.javaClass.toString(), "regMultiMicSwitch: callbackFlow exit")
                RoomAccessor.getMicConnectController().removeListener(micConnectListener)
                cachedMicUidSet.clear() // Stay safe
            }
        }.collect {
            LogFacade.info(owner.javaClass.toString(), "regMultiMicSwitch notify ${it.toString()}")
            micSwitchHandler.onRoomMicChanged(it)
        }
    }
}
