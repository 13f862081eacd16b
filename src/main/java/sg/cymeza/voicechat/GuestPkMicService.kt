/*
 * Keeps the seat lists for a guest PK session: a yellow side, a blue side and a spectator (view)
 * side. Each list lives in a replay-1 shared flow whose one cached value is the side's current
 * list. Room mic changes collected in onModelAttached reach onRoomMicChanged, which finds the
 * changed seat by mic number, rebuilds it, emits the list again, recomputes every user's options
 * and kicks and locks seats while a PK is running. switchMicSideAndPublish moves a user into
 * another side by swapping slots. startPk first runs checkAndPrepareMicSeatWhenPkStart2 and then
 * sends both sides' mic numbers. All reads go through snapshotCopy, so edits are made on a copy
 * and become visible only on emit.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.pk.common.models.room.services.PkStatus
import sg.dalvadex.live.pk.guest.base.GuestPkEditOption
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.proto.PCS_RoomActionReq
import sg.dalvadex.live.room.proto.PCS_RoomActionRes
import unnamed.MultiRoomTypeResultHandler
import unnamed.TypeChangedHandler
import kotlinx.coroutines.Dispatchers
import sg.dalvadex.live.pk.guest.base.StartPkSource

private const val TAG = "GuestPk_GuestPkMicService"

/**
 * Scope and model come from ChildLifecycleViewModel; every launch here uses getCoroutineScope()?,
 * so with no scope the work is skipped.
 */
class GuestPkMicService : ChildLifecycleViewModel<GuestPkSessionModel>() {

    /**
     * With replay = 1 and DROP_OLDEST, emit never suspends and replayCache holds only the latest
     * list. Before the first emit the cache is empty, so snapshotCopy returns null and seat
     * lookups on that side give -1.
     */
    val yellowSideSource = MutableSharedFlow<List<PkMicSlot>>(
        replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val blueSideSource = MutableSharedFlow<List<PkMicSlot>>(
        replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val viewSideSource = MutableSharedFlow<List<PkMicSlot>>(
        replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * These are the same flow objects as the sources, not read-only views, so their collectors
     * receive every emit made on the sources.
     */
    val yellowSideMics = yellowSideSource
    val blueSideMics = blueSideSource
    val viewSideMics = viewSideSource

    override fun onModelAttached(model: GuestPkSessionModel) {
        super.onModelAttached(model)
        // Mic updates are handled one at a time on the background dispatcher for as long as the
        // session scope is active.
        getCoroutineScope()?.launch(Dispatchers.IO) {
            // 房间内麦位变化
            MultiMicSwitchCollector(model, false, this@GuestPkMicService).collect()
        }
    }

    /**
     * Lookup order is yellow, then blue, then view, and the first match wins. Example: if mic 5 is
     * at index 2 of yellow, target is yellowSideSource, pos is 2 and side is YELLOW. A mic number
     * found in no cached list is logged and ignored.
     */
    suspend fun onRoomMicChanged(which: MultiRoomMicInfo) {
        LogUtils.logi(TAG, "onRoomMicChanged enter!")

        // Outside a multi-live session no list changes and no seats are locked.
        if (!GuestPkHelper.isMultiLiveSession(RoomHelper.getSessionState())) {
            LogUtils.logi(TAG, "onRoomMicChanged not supportGuestPk!")
            return
        }

        // which.num is converted to Int to match micNum. An empty cache yields -1 through the
        // elvis.
        val yellowPos = yellowSideSource.snapshotCopy()?.indexOfFirst { which.num.toInt() == it.micNum } ?: -1
        val bluePos = blueSideSource.snapshotCopy()?.indexOfFirst { which.num.toInt() == it.micNum } ?: -1
        val viewPos = viewSideSource.snapshotCopy()?.indexOfFirst { which.num.toInt() == it.micNum } ?: -1
        val (target, pos, side) = when {
            yellowPos > -1 -> Triple(yellowSideSource, yellowPos, GuestPkMicSide.YELLOW)
            bluePos > -1 -> Triple(blueSideSource, bluePos, GuestPkMicSide.BLUE)
            viewPos > -1 -> Triple(viewSideSource, viewPos, GuestPkMicSide.VIEW)
            else -> {
                LogUtils.logi(TAG, "onRoomMicChanged: cached mics not contains user=$which")
                return
            }
        }
        // The new slot's options always start with INFO, followed by a switch option for each
        // other side that still has at least one EmptySlot. Example: a yellow seat changes, blue
        // has an empty seat and view is full, giving [INFO, SWITCH_SIDE].
        val enableOptions = when (side) {
            // 如果yellow侧有变化
            GuestPkMicSide.YELLOW -> {
                mutableListOf(GuestPkEditOption.INFO).apply{
                    if(blueSideSource.snapshotCopy()?.firstOrNull{ it is PkMicSlot.EmptySlot } != null){
                        add(GuestPkEditOption.SWITCH_SIDE)
                    }
                    if(viewSideSource.snapshotCopy()?.firstOrNull{ it is PkMicSlot.EmptySlot } != null){
                        add(GuestPkEditOption.SWITCH_TO_VIEW)
                    }
                }
            }
            // 如果blue侧有变化
            GuestPkMicSide.BLUE -> {
                mutableListOf(GuestPkEditOption.INFO).apply{
                    if(yellowSideSource.snapshotCopy()?.firstOrNull{ it is PkMicSlot.EmptySlot } != null){
                        add(GuestPkEditOption.SWITCH_SIDE)
                    }
                    if(viewSideSource.snapshotCopy()?.firstOrNull{ it is PkMicSlot.EmptySlot } != null){
                        add(GuestPkEditOption.SWITCH_TO_VIEW)
                    }
                }
            }
            // 如果view侧有变化
            GuestPkMicSide.VIEW -> {
                mutableListOf(GuestPkEditOption.INFO).apply{
                    if(yellowSideSource.snapshotCopy()?.firstOrNull{ it is PkMicSlot.EmptySlot } != null){
                        add(GuestPkEditOption.SWITCH_TO_YELLOW)
                    }
                    if(blueSideSource.snapshotCopy()?.firstOrNull{ it is PkMicSlot.EmptySlot } != null){
                        add(GuestPkEditOption.SWITCH_TO_BLUE)
                    }
                }
            }
        }

        LogUtils.logi(TAG, "onRoomMicChanged: which=$which, side=$side, enableOptions=$enableOptions, yellowPos=$yellowPos, bluePos=$bluePos, viewPos=$viewPos")

        // target's cache must hold a list here, since pos was found in it. The copy is edited at
        // pos: a disconnected seat becomes an EmptySlot with the same mic number, and a connected
        // one becomes a UserSlot on the side whose list it was found in.
        val newItems = target.snapshotCopy()!!.also { items ->
            items[pos] =
                if (!which.isConnect) {
                    PkMicSlot.EmptySlot(
                        micNum = which.num.toInt()
                    )
                } else {
                    PkMicSlot.UserSlot(
                        side = side,
                        num = which.num.toInt(),
                        uid = which.uid,
                        name = GuestPkSessionModel.userInfoLoader.loadUserInfo(uid = which.uid).first,
                        avatar = GuestPkSessionModel.userInfoLoader.loadUserInfo(uid = which.uid).second,
                        options = enableOptions
                    )
                }
        }
        // Emitting before reCalAllUserOptions lets the recalculation see the seat as freed or
        // taken. Example: when a blue seat empties, yellow users gain SWITCH_SIDE.
        target.emit(newItems)

        // 如果观众替补跟玩家发生互换之后，要去更新观众替补中的玩家按钮，并重建观众替补列表
        reCalAllUserOptions()

        // pk过程中需要锁所有的麦位
        (model?.serviceAlias?.get(GuestPkPlayService::class.java) as GuestPkPlayService?)?.run {
            // pkState.value is read once. Preparing, started, in-progress, punishment and ended
            // states all lock every seat; other states leave seats as they are. When the model has
            // no GuestPkPlayService, this step is skipped.
            pkState.run {
                value.also {
                    when (it) {
                        // pk开始、正在进行、惩罚环节、结束期间
                        is PkStatus.PkStart,
                        is PkStatus.PkInProgress,
                        is PkStatus.PkEnd,
                        is PkStatus.PkPunishment,
                        is PkStatus.PkPreparing -> kickAndLockAllMics(true);
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * who.side is set on the passed slot object before any check, and the object is later placed
     * into the target list. The move is a swap: who's old position receives the target's first
     * EmptySlot and that slot's position receives who, so each empty seat keeps its mic number and
     * changes list. A failed check throws IllegalStateException before either side is emitted.
     * When to equals from, only the side field and the final recalculation take effect.
     */
    suspend fun switchMicSideAndPublish(who: PkMicSlot.UserSlot, from: GuestPkMicSide, to: GuestPkMicSide) {
        who.side = to

        LogUtils.logi(TAG, "switchMicSideAndPublish: who=$who, from=$from, to=$to")

        var index = -1;
        when (from) {
            // from side is [yellow] first
            GuestPkMicSide.YELLOW -> {
                var sourceSources = yellowSideSource.snapshotCopy()!!
                index = sourceSources.indexOfFirst { who.micNum == it.micNum }
                check(index >= 0) { "$TAG.switchMicSideAndPublish: who=$who, not in yellowSideSource!" }
                when (to) {
                    // from side is [yellow], to side is [blue]
                    GuestPkMicSide.BLUE -> {
                        val targetSource = blueSideSource.snapshotCopy()!!
                        val emptyIndex = targetSource.indexOfFirst { it is PkMicSlot.EmptySlot }
                        check(emptyIndex >= 0) { "$TAG.switchMicSideAndPublish: who=$who, blueSideSource don`t has empty mic!" }
                        // Example: yellow [A on mic 1, B on mic 2] and blue [empty mic 3, C on mic
                        // 4]. Moving A to blue gives yellow [empty mic 3, B] and blue [A, C], and
                        // both lists are then re-sorted.
                        sourceSources[index] = targetSource[emptyIndex]
                        targetSource[emptyIndex] = who
                        sourceSources.sortMicsByNumber()
                        // The two sides are emitted separately, so a collector can see one side
                        // updated before the other.
                        yellowSideSource.emit(sourceSources)
                        targetSource.sortMicsByNumber()
                        blueSideSource.emit(targetSource)
                    }
                    // from side is [yellow], to side is [view]
                    GuestPkMicSide.VIEW -> {
                        val targetSource = viewSideSource.snapshotCopy()!!
                        val emptyIndex = targetSource.indexOfFirst { it is PkMicSlot.EmptySlot }
                        check(emptyIndex >= 0) { "$TAG.switchMicSideAndPublish: who=$who, viewSideSource don`t has empty mic!" }
                        sourceSources[index] = targetSource[emptyIndex]
                        // Options are computed here against the lists as they stand before the
                        // emits. The reCalAllUserOptions at the end computes them again against
                        // the emitted lists.
                        updateUserOptions(who, to)
                        targetSource[emptyIndex] = who
                        sourceSources.sortMicsByNumber()
                        yellowSideSource.emit(sourceSources)
                        targetSource.sortMicsByNumber()
                        viewSideSource.emit(targetSource)
                    }

                    else -> {

                    }
                }
            }
            // from side is [blue] first
            GuestPkMicSide.BLUE -> {
                var sourceSources = blueSideSource.snapshotCopy()!!
                index = sourceSources.indexOfFirst { who.micNum == it.micNum }
                check(index >= 0) { "$TAG.switchMicSideAndPublish: who=$who, not in blueSideSource!" }
                when (to) {
                    // from side is [blue], to side is [yellow]
                    GuestPkMicSide.YELLOW -> {
                        val targetSource = yellowSideSource.snapshotCopy()!!
                        val emptyIndex = targetSource.indexOfFirst { it is PkMicSlot.EmptySlot }
                        check(emptyIndex >= 0) { "$TAG.switchMicSideAndPublish: who=$who, yellowSideSource don`t has empty mic!" }
                        sourceSources[index] = targetSource[emptyIndex]
                        targetSource[emptyIndex] = who
                        targetSource.sortMicsByNumber()
                        yellowSideSource.emit(targetSource)
                        sourceSources.sortMicsByNumber()
                        blueSideSource.emit(sourceSources)
                    }
                    // from side is [blue], to side is [view]
                    GuestPkMicSide.VIEW -> {
                        val targetSource = viewSideSource.snapshotCopy()!!
                        val emptyIndex = targetSource.indexOfFirst { it is PkMicSlot.EmptySlot }
                        check(emptyIndex >= 0) { "$TAG.switchMicSideAndPublish: who=$who, viewSideSource don`t has empty mic!" }
                        sourceSources[index] = targetSource[emptyIndex]
                        updateUserOptions(who, to)
                        targetSource[emptyIndex] = who
                        sourceSources.sortMicsByNumber()
                        blueSideSource.emit(sourceSources)
                        targetSource.sortMicsByNumber()
                        viewSideSource.emit(targetSource)
                    }

                    else -> {

                    }
                }
            }
            // from side is [view] first
            GuestPkMicSide.VIEW -> {
                var sourceSources = viewSideSource.snapshotCopy()!!
                index = sourceSources.indexOfFirst { who.micNum == it.micNum }
                check(index >= 0) { "$TAG.switchMicSideAndPublish: who=$who, not in viewSideSource!" }
                when (to) {
                    // from side is [view], to side is [yellow]
                    GuestPkMicSide.YELLOW -> {
                        val targetSource = yellowSideSource.snapshotCopy()!!
                        val emptyIndex = targetSource.indexOfFirst { it is PkMicSlot.EmptySlot }
                        check(emptyIndex >= 0) { "$TAG.switchMicSideAndPublish: who=$who, yellowSideSource don`t has empty mic!" }
                        // The seat taken from the target is placed into who's position in the
                        // source list, as in the other branches.
                        sourceSources[index] = targetSource[emptyIndex]
                        updateUserOptions(who, to)
                        targetSource[emptyIndex] = who
                        targetSource.sortMicsByNumber()
                        yellowSideSource.emit(targetSource)
                        sourceSources.sortMicsByNumber()
                        viewSideSource.emit(sourceSources)
                    }
                    // from side is [view], to side is [blue]
                    GuestPkMicSide.BLUE -> {
                        val targetSource = blueSideSource.snapshotCopy()!!
                        val emptyIndex = targetSource.indexOfFirst { it is PkMicSlot.EmptySlot }
                        check(emptyIndex >= 0) { "$TAG.switchMicSideAndPublish: who=$who, blueSideSource don`t has empty mic!" }
                        sourceSources[index] = targetSource[emptyIndex]
                        updateUserOptions(who, to)
                        targetSource[emptyIndex] = who
                        targetSource.sortMicsByNumber()
                        blueSideSource.emit(targetSource)
                        sourceSources.sortMicsByNumber()
                        viewSideSource.emit(sourceSources)
                    }

                    else -> {

                    }
                }
            }
        }

        // 重新计算所有用户的可编辑option
        reCalAllUserOptions()
    }

    /**
     * Replaces the spectator-side seats with the given PK seat list, in seat order; with
     * reCalOptions the users' editable options are worked out again afterwards.
     */
    suspend fun updateViewMics(mics: List<GuestPkMicInfo>, reCalOptions: Boolean) {
        // Each User entry becomes a VIEW slot with only INFO, and any other entry becomes an
        // EmptySlot with the same mic index. With reCalOptions false the users keep just INFO
        // until a later recalculation.
        val slots: MutableList<PkMicSlot> = mics.map { mic ->
            when (mic) {
                is GuestPkMicInfo.User -> PkMicSlot.UserSlot(GuestPkMicSide.VIEW, mic.micIndex, mic.uid, mic.name, mic.avatar, listOf(GuestPkEditOption.INFO))
                else -> PkMicSlot.EmptySlot(mic.micIndex)
            }
        }.toMutableList()
        slots.sortMicsByNumber()
        LogUtils.logi(TAG, "updateViewMics: $slots")
        viewSideSource.emit(slots)
        // Only the view side is recalculated here, against the yellow and blue lists already
        // cached.
        if (reCalOptions) reCalEachUserOptions(viewSideSource)
    }

    /**
     * A user's options depend only on whether the other sides have an empty slot. No slots move
     * during this pass, so the order of the three sides does not change the result.
     */
    suspend fun reCalAllUserOptions(){
        // 先遍历yellow侧的所有， 更新所有的user，如果有更新需要发送
        reCalEachUserOptions(yellowSideSource)
        // 再遍历blue侧的所有， 更新所有的user，如果有更新需要发送
        reCalEachUserOptions(blueSideSource)
        // 再遍历view侧的所有， 更新所有的user，如果有更新需要发送
        reCalEachUserOptions(viewSideSource)
    }

    // 对指定侧的所有用户做options的更新
    suspend fun reCalEachUserOptions(itemSource : MutableSharedFlow<List<PkMicSlot>>){
        // toMutableList copies the list but not the slots. updateUserOptions therefore changes
        // option lists on slot objects that the cached list also holds. Emitting the new list is
        // how collectors learn of the change.
        val items = itemSource.snapshotCopy()!!
        var modifyMics = false
        items.forEach { user ->
            if (user is PkMicSlot.UserSlot && updateUserOptions(user, user.side) && !modifyMics) modifyMics = true
        }
        // The list is emitted only if at least one user's options changed. Empty slots are never
        // touched.
        if (modifyMics) {
            LogUtils.logi(TAG, "reCalEachUserOptions: modifyMics=$items")
            itemSource.emit(items)
        }
    }

    /** Prepares the mic seats for the current PK mode, then asks the server to start the PK with the two sides' mics. */
    fun startPk(from: StartPkSource) {
        // This callback runs inside the coroutine launched by checkAndPrepareMicSeatWhenPkStart2,
        // or directly with false when there is no scope. When it is false, no request is sent.
        checkAndPrepareMicSeatWhenPkStart2 { ready ->
            if (!ready) {
                YYLog.warn(TAG, "startPk($from): mic seats not prepared")
                return@checkAndPrepareMicSeatWhenPkStart2
            }
            getCoroutineScope()?.launch {
                // Every slot's mic number is sent, empty seats included, with yellow as the red
                // list. A side with no cached list sends an empty list. resCode is only logged.
                val redMics = ArrayList(yellowSideSource.snapshotCopy().orEmpty().map { it.micNum })
                val blueMics = ArrayList(blueSideSource.snapshotCopy().orEmpty().map { it.micNum })
                val resCode = GuestPkRepo.startPk(from, redMics, blueMics)
                YYLog.info(TAG, "startPk($from): red=$redMics, blue=$blueMics, resCode=$resCode")
            }
        }
    }

    /**
     * The sort is in place. Lists of zero or one element are left as they are.
     */
    fun MutableList<PkMicSlot>.sortMicsByNumber() {
        if (size > 1) ListSorter.sort(this, ValueComparator())
    }

    // Pk开始前准备麦位，部分模式下会等待切换多人房类型的结果
    fun checkAndPrepareMicSeatWhenPkStart2(onDone: (Boolean) -> Unit) {
        // When the scope is null, launch is not reached and the elvis branch calls onDone(false)
        // at once, on the caller's thread.
        getCoroutineScope()?.launch {
            val multiRoomType = RoomHelper.getSessionState().multiRoomType
            val pkMicMode = GuestPkHelper.currentGuestPkMicMode(RoomHelper.getSessionState())
            YYLog.info(TAG, "checkAndPrepareMicSeatWhenPkStart() called, multiRoomType = $multiRoomType, pkMicMode = $pkMicMode")

            // For room type 0, SingleRoomPlay kicks the seated users without locking, and
            // MultiRoomSwitchPlay waits for a room-type change. For room type 3, ExclusivePlay
            // kicks without locking and DirectPlay succeeds at once. Every other pairing yields
            // false.
            val pkResult = when (multiRoomType) {
                0 -> when (pkMicMode) {
                    GuestPkPlayMode.SingleRoomPlay -> kickAndLockAllMics(false)
                    // 切换多人房类型
                    GuestPkPlayMode.MultiRoomSwitchPlay -> suspendCancellableCoroutine<Boolean> { cont ->
                        val typeChanged = TypeChangedHandler(cont)
                        MultiRoomMicNumRepo().prepareForChangeMultiRoomType2(3) { changed -> typeChanged.invoke(changed) }
                        val result = MultiRoomTypeResultHandler(cont)
                        // The success and error callbacks both feed the same result handler, so
                        // either outcome can resume the suspended start.
                        val reqBuilder = ProtoRequest.Builder(PCS_RoomActionReq::class, PCS_RoomActionRes::class)
                        reqBuilder.request(MultiRoomTypeRequest())
                        val onSuccess = MultiRoomMicNumCallback(result)
                        val onError = MicNumErrorHandler(result)
                        reqBuilder.successCallback = { res: PCS_RoomActionRes -> onSuccess.invoke(res) }
                        reqBuilder.errorCallback = { e: Throwable -> onError.invoke(e) }
                        reqBuilder.build().doCall()
                    }

                    else -> {
                        YYLog.warn(TAG, "checkAndPrepareMicSeatWhenPkStart() called, invalid GuestPkPlayMode")
                        false
                    }
                }
                3 -> when (pkMicMode) {
                    GuestPkPlayMode.ExclusivePlay -> kickAndLockAllMics(false)
                    GuestPkPlayMode.DirectPlay -> true

                    else -> {
                        YYLog.warn(TAG, "checkAndPrepareMicSeatWhenPkStart() called, invalid GuestPkPlayMode")
                        false
                    }
                }
                else -> {
                    YYLog.warn(TAG, "checkAndPrepareMicSeatWhenPkStart() called, unknown multiLive type")
                    false
                }
            }

            YYLog.info(TAG, "checkAndPrepareMicSeatWhenPkStart() called, success = $pkResult")
            onDone(pkResult)
        } ?: run {
            YYLog.warn(TAG, "checkAndPrepareMicSeatWhenPkStart() called, but sessionScope is null")
            onDone(false)
        }
    }

    /**
     *
     * 下麦[uid!=0]，锁麦[lockMic=true]
     */
    suspend fun kickAndLockViewSideMics2(dests: List<GuestSeat>?, lockMic: Boolean): Boolean {
        //若有麦位存在用户，需要先下麦
        dests?.filterIsInstance<GuestSeat.UserSeat>()?.forEach {
            if (it.uid != 0) {
                YYLog.info(TAG, "kickAndLockViewSideMics() called, hang up uid = ${it.uid}")
                if (it.uid == RoomHelper.getSessionState().selfUid()) {
                    RoomAccessor.getMicConnectController().hangupSelfMic()
                } else {
                    val newUid = it.uid;
                    RoomAccessor.getMicConnectController()
                        .forEachController(MicUidMatchHandler(newUid, "kickAndLockExceedLimitMic", 0x1A))
                }
            }
        }
        //没有麦位不锁麦的情况就不往下走了
        if (!lockMic || dests == null) return true

        (dests).forEach {
            // Each seat, user or empty, whose seat info exists and whose normalized status is not
            // 3 is changed to 3. The first failed change returns false and leaves later seats
            // untouched. A seat with no seat info is skipped.
            RoomAccessor.getMicConnectController().run {
                //获取麦位信息
                val seat = getSeatInfo(it.micNum)
                //若麦位已锁住(状态3)则跳过
                if (seat != null && seat.normalizedStatus().toInt() != 3) {
                    YYLog.info(TAG, "kickAndLockViewSideMics() called, lock micNum = ${it.micNum}")
                    if (!changeMicSeatState2(it.micNum, 3.toByte()))
                        return false
                }
            }
        }
        return true
    }

    suspend fun kickAndLockAllMics(lockMic: Boolean): Boolean {
        // The seats come from the view-side list only. isMainSeat is true just for user slots
        // whose side is not VIEW. When there is no cached view list, dests is null, nothing is
        // hung up or locked, and the result is true.
        return kickAndLockViewSideMics2(viewSideMics.snapshotCopy()?.map {
            when (it) {
                is PkMicSlot.UserSlot -> {
                    GuestSeat.UserSeat(
                        micNum = it.micNum,
                        isMainSeat = it.side != GuestPkMicSide.VIEW,
                        uid = it.uid,
                        displayName = it.name,
                        avatar = it.avatar
                    )
                }

                is PkMicSlot.EmptySlot -> {
                    GuestSeat.EmptySeat(
                        micNum = it.micNum,
                        isMainSeat = false
                    )
                }
            }
        }, lockMic)
    }

    /**
     *
     * 如果替补侧有麦位是锁住的，则解锁
     */
    suspend fun unlockViewSideMicsWhenPkEnd2(mics: List<GuestSeat>) {
        // Seats with status 3 are moved to status 4, and all other seats are left alone. The
        // result of changeMicSeatState2 is not checked, so one failure does not stop the rest.
        mics.forEach {
            RoomAccessor.getMicConnectController().run {
                //获取麦位信息
                val seat = getSeatInfo(it.micNum)
                //若麦位已锁住(状态3)，则以状态4解锁
                if (seat != null && seat.normalizedStatus().toInt() == 3) {
                    YYLog.info(TAG, "unlockViewSideMicsWhenPkEnd() called, lock micNum = ${it.micNum}")
                    changeMicSeatState2(it.micNum, 4.toByte())
                }
            }
        }
    }

    /// 更新这个用户的可编辑option
    fun updateUserOptions(user: PkMicSlot.UserSlot, side: GuestPkMicSide):Boolean{
        // Only the first existing option is kept, which is INFO in every list this class builds,
        // and the switch options are then rebuilt. subList(0, 1) throws when options is empty.
        val oldOptions = user.options.subList(0,1).toMutableList()
        // 替补侧有空麦位时才可切到替补侧
        var hasView = false

        // Example: a yellow user, with blue having an empty seat and view having none, gets [INFO,
        // SWITCH_SIDE]. A view user can get SWITCH_TO_YELLOW and SWITCH_TO_BLUE, but never
        // SWITCH_TO_VIEW, since hasView is set only for yellow and blue.
        when(side){
            GuestPkMicSide.YELLOW -> {
                if(blueSideSource.snapshotCopy()?.firstOrNull{ it is PkMicSlot.EmptySlot } != null){
                    oldOptions.add(GuestPkEditOption.SWITCH_SIDE)
                }
                if(viewSideSource.snapshotCopy()?.firstOrNull{ it is PkMicSlot.EmptySlot } != null){
                    hasView = true
                }
            }
            GuestPkMicSide.BLUE -> {
                if(yellowSideSource.snapshotCopy()?.firstOrNull{ it is PkMicSlot.EmptySlot } != null){
                    oldOptions.add(GuestPkEditOption.SWITCH_SIDE)
                }
                if(viewSideSource.snapshotCopy()?.firstOrNull{ it is PkMicSlot.EmptySlot } != null){
                    hasView = true
                }
            }
            GuestPkMicSide.VIEW -> {
                if(yellowSideSource.snapshotCopy()?.firstOrNull{ it is PkMicSlot.EmptySlot } != null){
                    oldOptions.add(GuestPkEditOption.SWITCH_TO_YELLOW)
                }
                if(blueSideSource.snapshotCopy()?.firstOrNull{ it is PkMicSlot.EmptySlot } != null){
                    oldOptions.add(GuestPkEditOption.SWITCH_TO_BLUE)
                }
            }
        }

        if(hasView){
            oldOptions.add(GuestPkEditOption.SWITCH_TO_VIEW)
        }

        // List equality compares elements in order. A user whose old list was [INFO, SWITCH_SIDE,
        // SWITCH_TO_VIEW] and who now gets [INFO, SWITCH_SIDE] makes this return true.
        // user.options is replaced either way.
        val modify = oldOptions != user.options
        user.options = oldOptions
        return modify
    }
}

/** A copy of the side's current seat list (its one replayed value), or null before the first emit. */
private fun MutableSharedFlow<List<PkMicSlot>>.snapshotCopy(): MutableList<PkMicSlot>? =
    replayCache.firstOrNull()?.toMutableList()
