/*
 * Base view model for paging room lists. startPull fills defaults into a RoomPullBuilder, merges
 * the uids to skip, adds request parameters and hands everything to the subclass's createPullTask.
 * Subclasses report back through onPullSuccess or onPullError, and both end in dispatchResult.
 * dispatchResult updates rooms and roomOwnerUid under roomsLock, starts prefetching the rooms it
 * received, and posts a ListenerNotifier at the front of the main-thread queue. The rooms already
 * held also feed collectIgnoreUids, so load-more requests leave out uids already shown.
 * RoomPullBuilder.build keeps one puller per creator key.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.yy.iheima.outlets.YYServiceUnboundException
import com.yy.sdk.module.chatroom.RoomInfo
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import sg.evreria.proto.lite.ProtoException
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.room.roompull.data.RoomCreatorParams

abstract class RoomListPullBase<T> : BaseViewModel() {
    val tag = this.javaClass.name + "room_pull_refactor"
    /**
     * stateLock serializes startPull; roomsLock guards rooms together with the plain HashMap
     * roomOwnerUid.
     */
    val stateLock = Any()
    val roomsLock = Any()

    var pullState = 1

    var pullBuilder: RoomPullBuilder<T>? = null

    val rooms =
        CopyOnWriteArrayList<RoomStruct>()

    /**
     * Stays -1 until startPull reads a room type from the builder's params.
     */
    var roomType: Int = -1
    var tabId = ""

    // Map<Uid,RoomId>
    val roomOwnerUid =
        HashMap<Int, Long>()
    val mListeners =
        CopyOnWriteArrayList<RoomListManager.RoomListListener>()
    val _roomListResultWrapper =
        MutableLiveData<ResultWrapper2<T>>()

    /**
     * Subclasses send the actual request; the LiveData they return is what startPull returns.
     */
    abstract fun createPullTask(
        ignoreUids: List<Int>, isLoadMore: Boolean, fetchCount: Int, reserve: Map<String, String?>,
        extendContent: HashMap<String, Any>
    ): MutableLiveData<ResultWrapper2<T>>

    open fun onPullSuccess(
        isLoadMore: Boolean,
        retCode: Int,
        reserve: Map<String, String?>,
        roomList: ArrayList<RoomStruct>
    ) {
        // The result counts as empty when the list is empty or retCode is 1.
        dispatchResult(retCode, roomList, reserve, isLoadMore, PullUtils.isEmptyCollection(roomList) || retCode == 1)
    }

    /**
     * ProtoException code 2 is dispatched as an empty load-more, code 9 goes to onRetryRequired
     * with no dispatch, and other codes are dispatched as non-empty. Any other throwable is
     * dispatched as code 9, empty.
     */
    fun onPullError(it: Throwable, isLoadMore: Boolean) {
        if (it is ProtoException) {
            val resCode = it.code
            YYLog.info("room_pull_refactor", "pullRoom fail resCode:$resCode roomType:$roomType")
            when (resCode) {
                2 -> {
                    dispatchResult(resCode, null, null, true, true)
                    return
                }

                9 -> {
                    onRetryRequired()
                    return
                }

                else -> {
                    dispatchResult(resCode, null, null, isLoadMore, false)
                    return
                }
            }
        }
        dispatchResult(9, null, null, isLoadMore, true)
    }

    /**
     * Does nothing by default, so a code 9 ProtoException yields no dispatch and no listener call
     * unless a subclass overrides this.
     */
    open fun onRetryRequired() {
    }

    fun buildPullParams(
        ignoreUids: ArrayList<Int>,
        reserve: Map<String, String?>,
        isLoadMore: Boolean
    ): HashMap<String, String?> {
        // If the service is unbound the gender stays empty, and an empty gender then becomes "2";
        // room type 13 always sends "2".
        var gender: String? = ""
        try {
            gender = UserInfoHelper.getSessionGender()
        } catch (ignored: YYServiceUnboundException) {
        }
        var genderStr: String? = gender
        if (TextUtils.isEmpty(gender)) {
            genderStr = "2"
        }
        if (genderStr == null) {
            genderStr = "2"
        }
        if (roomType == 13) {
            genderStr = "2"
        }
        val resultMap =
            HashMap<String, String?>()
        // reserve is copied first, so the gender, pushedRoomSize, pull_way and pkg_channel written
        // below overwrite keys of the same name.
        resultMap.putAll(reserve)
        if (!TextUtils.isEmpty(genderStr)) {
            resultMap["gender"] = genderStr
        }

        resultMap["pushedRoomSize"] = ignoreUids.size.toString()
        resultMap["pull_way"] = if (isLoadMore) "1" else "0"
        resultMap["pkg_channel"] = AppInfo2.getPackageChannel()
        val log = "request size is " + roomType + "  input extra size is " + resultMap.size
        LogFacade.info(tag, log)
        return resultMap
    }

    open fun logResponse(
        retCode: Int,
        reserve: Map<String, String?>?,
        addSize: Int,
        isLoadMore: Boolean,
        empty: Boolean
    ) {
        val msg = (("emit response data retCode:" + retCode + " reserve: " + reserve
                + " addSize:" + addSize + " loadMore:" + isLoadMore
                + "  rooms :" + roomType + "  tabid is " + tabId)
        )
        LogFacade.info(tag, msg)
    }

    // 从当前列表收集uid列表
    fun collectIgnoreUids(isLoadMore: Boolean): ArrayList<Int> {
        // On a refresh this returns an empty list. On load-more it holds each room's owner uid
        // plus any non-zero user uid, deduplicated by a HashSet, so the order is not kept.
        val uids = HashSet<Int>()
        if (isLoadMore) {
            // 加载时收集数据
            synchronized(roomsLock) {
                for (room in rooms) {
                    // 房主信息
                    uids.add(room.ownerUid)
                    // 其他用户
                    val us = room.userStruct
                    if (us == null || us.uid == 0) continue
                    uids.add(us.uid)
                }
            }
        }
        return ArrayList(uids)
    }

    fun dispatchResult(
        retCode: Int, roomList: ArrayList<RoomStruct>?, reserve:
        Map<String, String?>?, isLoadMore: Boolean, empty: Boolean
    ) {
        // max is the list size before the update and newSize the size after it.
        var max = 0
        var newSize = 0
        synchronized(roomsLock) {
            max = rooms.size
            if (roomList != null) {
                // Only a refresh with code 0 or 1 replaces the contents; a refresh with another
                // code appends. Error paths pass null, so they never touch the lists.
                if (!isLoadMore && (retCode == 0 || retCode == 1)) {
                    rooms.clear()
                    roomOwnerUid.clear()
                }
                if (roomList.isNotEmpty()) {
                    addRooms(roomList)
                    // 预拉取房间
                    if (roomType != 3) {
                        // Type 3 lists are not prefetched; all returned ids are posted, including
                        // rooms that addRooms filtered out.
                        val roomIds = RoomStruct.getRoomIds(roomList)
                        val prefetchManager = PrefetchManager.INSTANCE
                        prefetchManager.mainHandler.post(PrefetchTask(prefetchManager, roomIds))
                    }
                }
            }
            newSize = rooms.size
        }

        // On load-more this counts rooms actually kept: with 20 held and 10 returned, 7 of them
        // visible, it is 27-20=7. A null list gives 0, and a refresh always gives -1.
        val addCnt = if (isLoadMore) {
            if (roomList == null) {
                0
            } else {
                newSize - max
            }
        } else {
            -1
        }

        // 协议结果回调给调用方
        MainThreads.getHandler().postAtFrontOfQueue(
            ListenerNotifier(
                this, retCode, reserve, addCnt, isLoadMore, empty
            )
        )
    }

    /**
     * Mutates the builder in place; the whole preparation and the createPullTask call run under
     * stateLock.
     */
    fun startPull(roomBasePullBuilder: RoomPullBuilder<T>): LiveData<ResultWrapper2<T>> {
        synchronized(stateLock) {
            pullBuilder = roomBasePullBuilder
            YYLog.info(tag, "start pull room $roomBasePullBuilder")
            // Both values are overwritten on every call and used by buildPullParams and the logs.
            roomType = roomBasePullBuilder.roomCreatorParams?.roomType ?: -1
            tabId = roomBasePullBuilder.roomCreatorParams?.roomTabId ?: ""
            // 增加默认的值
            if (roomBasePullBuilder.fetchCount == 0) {
                YYLog.info(tag, "fetch count = 0")
                roomBasePullBuilder.fetchCount = RoomPullBuilder.DEFAULT_COUNT
            }

            if (roomBasePullBuilder.recommendKey == null) {
                YYLog.info(tag, "reserve is not fill ")
                roomBasePullBuilder.recommendKey = HashMap<String, String?>()
            }

            // 过滤拉过的
            val ignoreFromRooms = collectIgnoreUids(roomBasePullBuilder.loadMore)
            // Room-derived uids come first, then the builder's own, with duplicates dropped.
            val ignoreUids = LinkedHashSet<Int>()
            ignoreUids.addAll(ignoreFromRooms)
            val builderIgnoreUids = roomBasePullBuilder.ignoreUids
            if (builderIgnoreUids != null) {
                ignoreUids.addAll(builderIgnoreUids)
            }
            LogFacade.info(tag, "ignore uid is $ignoreUids")
            // buildPullParams gets only the room-derived uids, so pushedRoomSize leaves out the
            // uids the caller supplied.
            roomBasePullBuilder.ignoreUids = ignoreUids.toList()

            // 附加拉取参数
            roomBasePullBuilder.recommendKey = buildPullParams(
                ignoreFromRooms, roomBasePullBuilder.recommendKey ?: HashMap(), roomBasePullBuilder.loadMore
            )

            return createPullTask(
                roomBasePullBuilder.ignoreUids ?: ArrayList(),
                roomBasePullBuilder.loadMore,
                roomBasePullBuilder.fetchCount,
                roomBasePullBuilder.recommendKey ?: HashMap(),
                roomBasePullBuilder.extendContent ?: HashMap()
            )
        }
    }

    fun addRooms(from: ArrayList<RoomStruct>) {
        for (struct in from) {
            // Type 29 rooms are kept only if a specific package is installed; the lookup runs once
            // and its result stays in RoomFilter2.
            if (struct.roomType == 29) {
                if (RoomFilter2.spaceMafiaInstalled == null) {
                    RoomFilter2.spaceMafiaInstalled = try {
                        AppContext.getContext().packageManager.getPackageInfo("com.innersloth.spacemafia", 0)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
                }
                if (!RoomFilter2.spaceMafiaInstalled!!) continue
            }
            // Re-entrant when called from dispatchResult, which already holds roomsLock; the
            // visibility check sees the rooms and owners added so far.
            synchronized(roomsLock) {
                if (RoomFilter2.isRoomVisible(rooms, roomOwnerUid, struct, roomType)) {
                    rooms.add(struct)
                    // A later room with the same owner replaces that owner's room id.
                    roomOwnerUid[struct.ownerUid] = struct.roomId
                }
            }
        }
    }

    class RoomPullBuilder<T> {
        var roomCreatorParams: RoomCreatorParams<T>? = null
        var ignoreUids: List<Int>? = ArrayList()
        var loadMore = false
        var fetchCount: Int = DEFAULT_COUNT
        var recommendKey: Map<String, String?>? = HashMap()
        val extendContent: HashMap<String, Any>? = HashMap()

        override fun toString(): String {
            return ("RoomPullBuilder(roomCreatorParams=" + roomCreatorParams
                    + ", ignoreUids=" + ignoreUids
                    + ", loadMore=" + loadMore
                    + ", fetchCount=" + fetchCount
                    + ", recommendKey=" + recommendKey
                    + ", extendContent=" + extendContent
                    + ")")
        }

        /**
         * Returns the instance cached under creatorOnlyKey, or under "" when params are null,
         * while holding the lock on RoomCreator. A known room type is built by reflection and
         * cached. An unknown type gets a cached DefaultRoomListPull. A null type gets the shared
         * defaultPuller, which is not stored in the cache.
         */
        fun build(): RoomListPullBase<T> {
            synchronized(RoomCreator) {
                val params = roomCreatorParams
                val key = params?.creatorOnlyKey() ?: ""
                LogFacade.debug("room_pull_new", "createRoomPullInstance pull room by key $key")
                val cache = RoomCreator.pullInstances
                // The cast is unchecked, so a cached instance is returned whatever T it was
                // created with.
                val cached = cache[key] as RoomListPullBase<T>?
                if (cached != null) {
                    LogFacade.debug("room_pull_new", "createRoomPullInstance find room instance  $key")
                    return cached
                }
                LogFacade.debug("room_pull_new", "createRoomPullInstance find room instance continue  $key $params")
                val roomType = params?.roomType
                if (roomType != null) {
                    val clazz = RoomPullerRegistry.pullerClassByType[roomType]
                    LogFacade.debug("room_pull_new", "createRoomPullInstance find room type $clazz $key $params")
                    if (clazz != null) {
                        // Needs a public no-argument constructor; getConstructor throws
                        // NoSuchMethodException otherwise.
                        val instance = clazz.getConstructor().newInstance() as RoomListPullBase<T>
                        cache[key] = instance
                        LogFacade.debug(
                            "room_pull_new",
                            "createRoomPullInstance  success and save instance $clazz $key $params"
                        )
                        return instance
                    } else {
                        LogFacade.debug(
                            "room_pull_new",
                            "createRoomPullInstance default  success and save instance $clazz $key $params"
                        )
                        val instance: RoomListPullBase<T> = DefaultRoomListPull<T>()
                        cache[key] = instance
                        return instance
                    }
                } else {
                    LogFacade.debug(
                        "room_pull_new",
                        "createRoomPullInstance no params instance  success and save instance  $key $params"
                    )
                    if (RoomCreator.defaultPuller == null) {
                        RoomCreator.defaultPuller = NoParamsRoomListPull<T>()
                    }
                    return RoomCreator.defaultPuller!! as RoomListPullBase<T>
                }
            }
        }

        companion object {
            const val DEFAULT_COUNT: Int = 30
        }
    }

    companion object {
        private val mBlackDataPrepared =
            AtomicBoolean(false)

        /**
         * Acts only for room type 38 and replaces any existing userStruct with one built from the
         * reserve attributes for the owner uid.
         */
        fun attachUserStruct(info: RoomInfo, roomStruct: RoomStruct, roomType: Int) {
            if (roomType != 38) return
            val reserve: Map<String, String> = info.reserve
            val ui =
                UserInfoStruct.buildFromAttr(roomStruct.ownerUid, reserve)

            // 再把房间的其他信息放进来
            ui.parseRoomAttr(reserve)
            roomStruct.userStruct = ui
        }
    }
}
