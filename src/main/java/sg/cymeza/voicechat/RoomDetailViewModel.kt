/*
 * Backs a room-detail screen by holding the room's title, notice and selected tags, plus the
 * owner's name, display id, cover and follow state, as observable values. Room attributes arrive
 * by three routes: a server fetch, cached preferences for the user's own room, and pushed extra
 * data through attrPushForwarder. All three routes end in onRoomAttrsUpdate, which maps key 1 to
 * the title, key 2 to the notice and key 3 to the tag ids. The tag list loaded at init and the
 * selected ids both feed a mediator that recomputes selectedTagIndexes. Owner profiles come from
 * UserInfoManager, are shown, and are also written back into SeatConfig.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

import android.os.RemoteException
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import com.yy.iheima.outlets.YYServiceUnboundException
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import org.json.JSONArray
import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.proto.PCS_GetRoomAttrReq
import sg.dalvadex.live.room.proto.PCS_GetRoomAttrRes
import sg.dalvadex.live.room.proto.PCS_UpdateRoomAttrReq
import sg.dalvadex.live.room.proto.PCS_UpdateRoomAttrRes

class RoomDetailViewModel : JobTrackingViewModel() {
    /**
     * Set only by a forced self-room owner fetch, just before shouldUploadCover reads it.
     */
    var hasWebpCover = false
    var isFlagged = false
    /**
     * Last profile given to onOwnerInfoUpdate; null after a failed fetch.
     */
    var ownerInfo: UserInfoStruct? = null
    /**
     * Receives each successful profile through applyOwnerInfo.
     */
    val ownerInfoEvent = MainThreadLiveData<UserInfoStruct>()
    /**
     * Holds the cover URL, or the head URL when no cover is known.
     */
    val ownerCover = AppLiveData("")
    val ownerName = AppLiveData("")
    val ownerDisplayId = AppLiveData("")
    val roomTitle = AppLiveData("")
    /**
     * Unlike the other text fields, this is updated through JobTrackingViewModel.emitValue rather
     * than postEmitValue.
     */
    val roomNotice = DefaultResultHolder.wrapNullable<String>("")
    val tags = mutableListOf<RoomTag>()
    /**
     * The full tag list loaded at init. Its order defines the indexes used by selectedTagIndexes
     * and setSelectedTagIndexes.
     */
    val roomTags = AppLiveData<List<RoomTag>>()
    val selectedTagIndexes = SourceMediatorLiveData<Set<Int>>()
    @JvmField
    var initialized = false
    val tagsCount: Int
        get() = roomTags.value?.size ?: 0
    /**
     * Tag ids parsed from room attribute 3, whether fetched, cached or pushed.
     */
    val selectedTagIds = AppLiveData<List<String>>()
    /**
     * Starts false. updateFollowStatus posts to it only when the value changes.
     */
    val ownerFollowed = AppLiveData<Boolean>(false)
    val mutableFollowResult = MainThreadLiveData<Pair<Int, Long>>()
    /**
     * The same object as mutableFollowResult, exposed under a second name.
     */
    val followResult: MainThreadLiveData<Pair<Int, Long>> = mutableFollowResult
    /**
     * Drops pushes for any room other than the session's room, as well as null or empty maps. The
     * cast treats keys as Int and values as String. Pushes are applied with fromPush=true, so a
     * notice also reaches the chat.
     */
    val attrPushForwarder = NotifyForwarder(object : RoomMessageListener {
        override fun onExtraData(roomId: Long, extraData: MutableMap<Any?, Any?>?) {
            if (roomId == RoomHelper.getSessionState().roomId() && extraData != null) {
                LogFacade.info("RoomDetailVM", "attrUpdate $extraData")
                if (extraData.isNotEmpty()) {
                    onRoomAttrsUpdate(extraData as MutableMap<Int, String>, true)
                }
            }
        }
    }, true)
    val chatServiceLazy = lazy(DeferredActionFunction2(this, 3))
    val deferredActionLazy = lazy(DeferredAction(this, 3))
    val configRepositoryLazy = lazy(ConfigRepository(this, 6))

    init {
        // Selected tag positions follow both the selected ids and the full tag list
        val mediator = selectedTagIndexes as MediatorLiveData<Set<Int>>
        // Either source change triggers a full recompute, so it does not matter whether tags or
        // ids arrive first.
        mediator.addSource(selectedTagIds) { updateSelectedTagPositions(this) }
        mediator.addSource(roomTags) { updateSelectedTagPositions(this) }
        // The tag list loads on the network dispatcher inside this model's scope.
        CoroutineBuilders.launchWithDefaults(scope, DispatcherHolder.getNetworkDispatcher(), null, { RoomTagLoader2(this@RoomDetailViewModel).loadTags() }, 2)
    }

    /**
     * Requests every attribute in DefaultIdList.defaultIds for the session owner. On failure only a
     * warning is logged and the shown values stay as they are.
     */
    fun fetchRoomAttrs() {
        LogFacade.info("RoomDetailVM", "fetchRoomAttrs")
        CoroutineBuilders.launchWithDefaults(scope, DispatcherHolder.getNetworkDispatcher(), null, {
            // FetchRoomAttrsRequestInit fills in the owner uid and the attribute ids to request.
            val result = ProtoRequest3.Builder(
                PCS_GetRoomAttrReq::class,
                PCS_GetRoomAttrRes::class,
            )
                .apply { request(FetchRoomAttrsRequestInit) }
                .build6()
                .sendForOutcome()
            // A successful reply is applied with fromPush=false, so a changed notice updates the
            // field but posts no chat message.
            if (result is Result4.Success<*>) {
                val res = result.data as PCS_GetRoomAttrRes
                onRoomAttrsUpdate(res.attrs, false)
            }
            if (result is Result4.Error) {
                LogFacade.warn("RoomDetailVM", "fetchRoomAttrs failed ${result.throwable.message}")
            }
        }, 2)
    }

    /**
     * isSelfRoom shows the cached title and tags and resyncs the user's own profile with a cover
     * report, then returns before any server fetch. When the session room is the user's own, the
     * cached attributes are shown and sent to the server; with no cache, the attributes are
     * fetched instead. For another user's room, the attributes and the follow relation are
     * fetched.
     */
    fun refreshRoomAttrs(isSelfRoom: Boolean) {
        if (isSelfRoom) {
            fetchOwnerInfo(true, true)
            val cached = buildCachedAttrs()
            if (cached.isNotEmpty()) {
                onRoomAttrsUpdate(cached, false)
            }
            return
        }
        val myRoom = RoomHelper.getSessionState().isMyRoom()
        if (myRoom) {
            val cached = buildCachedAttrs()
            if (cached.isNotEmpty()) {
                onRoomAttrsUpdate(cached, false)
                LogFacade.info("RoomDetailVM", "submitAndClearCachedRoomAttr")
                // Preferences are read again for the submit. The server's reply goes to
                // SettingsRoomActionFunction(2).
                val cached2 = buildCachedAttrs()
                if (cached2.isNotEmpty()) {
                    submitRoomAttrs(cached2) { SettingsRoomActionFunction(2).invoke(it) }
                }
            } else {
                fetchRoomAttrs()
            }
        } else {
            fetchRoomAttrs()
            // The relation is looked up for SeatConfig's uid, the same uid that followOwner reads
            // from FollowCache.
            val myUid = SeatConfig.instance().uid
            val uidList = CodeConverter.toUidList(myUid)
            UserRelationManager.instance.fetchRelations(uidList, RelationFetchCallback(myUid, this))
        }
        // Reached by both non-self paths. myRoom chooses between syncing the user's own profile
        // and loading SeatConfig's uid, with no cover report.
        fetchOwnerInfo(myRoom, false)
    }

    /** Keeps the chosen tags' ids for the owner's room and submits them; the reply posts the indexes. */
    fun setSelectedTagIndexes(indexes: Set<Int>) {
        val all = roomTags.value.orEmpty()
        // getOrNull drops indexes outside roomTags. For tags [a, b] and indexes {1, 5}, the JSON
        // is ["b"] (the id of b).
        val tagsJson = JSONArray(indexes.mapNotNull { all.getOrNull(it)?.id }).toString()
        // Stored in preferences before the request, so buildCachedAttrs sees the choice even if
        // the submit fails.
        RoomPreferences.ownerRoomTags = tagsJson
        // Key 3 is the tags attribute, the same key onRoomAttrsUpdate parses.
        submitRoomAttrs(mapOf(3 to tagsJson), RoomAttrUpdateCallback(this, LinkedHashSet<Any>(indexes)))
    }

    fun updateFollowStatus(followed: Boolean) {
        LogFacade.info("RoomDetailVM", "updateFollowOwnerStatus: followed=$followed")
        if (followed != ownerFollowed.value) {
            BaseViewModel.postEmitValue(ownerFollowed, followed)
        }
    }

    /**
     * Each key is handled on its own, so a map holding only key 2 leaves the title and tags
     * untouched. The title and notice are copied into SeatConfig only when they differ from the
     * shown value. Keys other than 1, 2 and 3 are only logged.
     */
    fun onRoomAttrsUpdate(attrs: Map<Int, String>, fromPush: Boolean) {
        LogFacade.info("RoomDetailVM", "onRoomAttrsUpdate: fromPush=$fromPush")
        for (key in attrs.keys) {
            when (key) {
                1 -> {
                    val value = attrs[1] ?: ""
                    LogFacade.info("RoomDetailVM", "update roomAttr title=$value")
                    if (value != roomTitle.value) {
                        BaseViewModel.postEmitValue(roomTitle, value)
                        SeatConfig.instance().setTitle(value)
                    }
                }

                2 -> {
                    val value = attrs[2] ?: ""
                    LogFacade.info("RoomDetailVM", "update roomAttr notice=$value")
                    if (value != roomNotice.value) {
                        JobTrackingViewModel.emitValue(roomNotice, value)
                        SeatConfig.instance().notice = value
                    }
                    // A pushed notice goes to the chat even when it is unchanged, but a blank one
                    // is skipped: "  " trims to empty and posts nothing.
                    if (fromPush) {
                        LogFacade.info("RoomDetailVM", "sendNoticeMsg: notice=$value")
                        if (value.trim().isNotEmpty()) {
                            val message = LiveVideoMsg()
                            message.type = -68
                            message.msg = value
                            ControllerRegistry.chatController.addChat(message, true, false)
                        }
                    }
                }

                3 -> {
                    val tagsJson = attrs[3]
                    LogFacade.info("RoomDetailVM", "update roomAttr tags=$tagsJson")
                    // A null or empty tags string clears the selection with an empty list.
                    if (tagsJson.isNotEmptyString()) {
                        val tagIds = mutableListOf<String>()
                        if (tagsJson.isNotEmptyString()) {
                            // optString turns a number element into text, so [7] yields "7". A
                            // malformed string fails in the JSONArray constructor, so an empty
                            // list is posted after the warning.
                            try {
                                val array = JSONArray(tagsJson)
                                val count = array.length()
                                var i = 0
                                while (i < count) {
                                    val tagId = array.optString(i)
                                    tagIds.add(tagId)
                                    i++
                                }
                            } catch (e: Exception) {
                                LogFacade.warn("RoomAttrRepo", "parse tags:$tagsJson  error: ${e.message}")
                            }
                        }
                        BaseViewModel.postEmitValue(selectedTagIds, tagIds)
                    } else {
                        BaseViewModel.postEmitValue(selectedTagIds, emptyList<String>())
                    }
                }

                else -> {
                    LogHelper.log("update roomAttr unknown key=", key, "RoomDetailVM")
                }
            }
        }
    }

    /**
     * Builds the update request through RoomAttrsRequestInit. The callback runs only on success,
     * and only if the reply's ownerUid still equals the session owner's uid, so a reply that
     * arrives after a room switch is dropped. Errors are only logged, and the callback is not
     * called.
     */
    fun submitRoomAttrs(
        attrs: Map<Int, String>,
        callback: Function1<PCS_UpdateRoomAttrRes, Unit>?,
    ) {
        CoroutineBuilders.launchWithDefaults(scope, null, null, {
            val result = ProtoRequest3.Builder(
                PCS_UpdateRoomAttrReq::class,
                PCS_UpdateRoomAttrRes::class,
            )
                .apply { request(RoomAttrsRequestInit(attrs)) }
                .build6()
                .sendForOutcome()
            if (result is Result4.Success<*>) {
                val res = result.data as PCS_UpdateRoomAttrRes
                if (res.ownerUid == RoomHelper.getSessionState().ownerUid()) {
                    LogFacade.info("RoomDetailVM", "submitRoomAttrs $attrs resCode=${res.resCode} seq=${res.seqId}")
                    callback?.invoke(res)
                } else {
                    LogResults.ignore(LogFacade.warn("RoomDetailVM", "submitRoomAttrs suc,ignore cause owner no match"))
                }
            }
            if (result is Result4.Error) {
                LogFacade.info("RoomDetailVM", "updateRoomAttrs $attrs resCode=${result.throwable.message}")
            }
        }, 3)
    }

    /**
     * The self path syncs the user's own profile; the other path loads the full profile of
     * SeatConfig's uid. forceFetch matters only on the self path, where it adds a stat report with
     * the upload_cover flag on both success and failure.
     */
    fun fetchOwnerInfo(isSelfRoom: Boolean, forceFetch: Boolean) {
        if (isSelfRoom) {
            UserInfoManager.getInstance().syncMyUserInfo(object : UserInfoCallback7 {
                override fun onResult(result: UserInfoStruct) {
                    val info = result
                    LogFacade.info("RoomDetailVM", "fetch owner:myself suc")
                    onOwnerInfoUpdate(info, true)
                    applyOwnerInfo(this@RoomDetailViewModel, info)
                    if (forceFetch) {
                        // Set before shouldUploadCover, because that method reads it.
                        hasWebpCover = info.webpCover.isNotEmptyString()
                        val shouldUpload = shouldUploadCover()
                        val params = mutableMapOf<String, String>()
                        params.put("action", "0")
                        params.put("type", "1")
                        params.put("upload_cover", if (shouldUpload) "1" else "0")
                        GNStatReportWrapper().putMap(params).reportDefer("011202000")
                    }
                }

                // Failure still refreshes the display: onOwnerInfoUpdate with null falls back to
                // the local user helpers.
                override fun onError(errorCode: Int) {
                    LogFacade.warn("RoomDetailVM", "fetch owner:myself  failed $errorCode")
                    onOwnerInfoUpdate(null, true)
                    if (forceFetch) {
                        // Reset on failure, so the report depends only on the cached cover in
                        // preferences.
                        hasWebpCover = false
                        val shouldUpload = shouldUploadCover()
                        val params = mutableMapOf<String, String>()
                        params.put("action", "0")
                        params.put("type", "1")
                        params.put("upload_cover", if (shouldUpload) "1" else "0")
                        GNStatReportWrapper().putMap(params).reportDefer("011202000")
                    }
                }
            }, false)
        } else {
            UserInfoManager.getInstance().loadUserInfo(
                SeatConfig.instance().uid,
                // The owner's name, avatar and cover are shown, so the full profile is fetched.
                UserFieldFilter.FULL_PROFILE,
                RequestOptions2.DEFAULT,
                object : UserInfoCallback7 {
                    override fun onResult(result: UserInfoStruct) {
                        val info = result
                        LogFacade.info("RoomDetailVM", "fetch owner:not myself suc")
                        onOwnerInfoUpdate(info, false)
                        applyOwnerInfo(this@RoomDetailViewModel, info)
                    }

                    override fun onError(errorCode: Int) {
                        LogFacade.warn("RoomDetailVM", "fetch owner:not myself  failed $errorCode")
                        // With a null profile, onOwnerInfoUpdate falls back to the owner data
                        // stored in SeatConfig.
                        onOwnerInfoUpdate(null, false)
                    }
                },
            )
        }
    }

    /**
     * Returns false only when there is no webp cover and the cached cover in preferences is empty.
     * For example, hasWebpCover=false with cachedCover "c.jpg" gives true.
     */
    fun shouldUploadCover(): Boolean {
        if (!hasWebpCover) {
            if (!RoomPreferences.instance.cachedCover.isNotEmptyString()) {
                return false
            }
        }
        return true
    }

    fun getChatService(): OwnerLiveDataStat = chatServiceLazy.value as OwnerLiveDataStat

    /**
     * Fills in the display from one of three sources: the profile, else the local user helpers
     * when isSelfRoom, else the owner data stored in SeatConfig. Each source prefers its webp or
     * big variant.
     */
    fun onOwnerInfoUpdate(info: UserInfoStruct?, isSelfRoom: Boolean) {
        LogFacade.info("RoomDetailVM", "onOwnerInfoUpdate $info")
        ownerInfo = info
        val nickName: String?
        val displayId: String?
        val coverUrl: String?
        val headUrl: String?
        if (info != null) {
            nickName = info.name
            displayId = info.displayId
            // With webpCover "" and bigCover "b.jpg", the cover becomes "b.jpg".
            coverUrl = if (info.webpCover?.isNotEmpty() == true) info.webpCover else info.bigCover
            headUrl = if (info.bigHeadUrl?.isNotEmpty() == true) info.bigHeadUrl else info.middleHeadUrl
        } else if (isSelfRoom) {
            nickName = UserInfoHelper.SafeUserInfo.getTokenOrEmpty()
            var myDisplayId: String? = ""
            // If the service is unbound, displayId stays "".
            try {
                myDisplayId = UserInfoHelper.getUserDisplayId()
            } catch (e: YYServiceUnboundException) {
            }
            displayId = myDisplayId
            headUrl = UserInfoHelper.SafeUserInfo.getUserDisplayNameSafe()
            // The webp cover from the service wins; an empty or failed lookup falls back to the big cover
            val webpCover = try {
                ServiceGlobals.getConfig()?.let {
                    try {
                        it.getCoverWebpUrl()
                    } catch (e: RemoteException) {
                        null
                    }
                }
            } catch (e: Exception) {
                ""
            }
            coverUrl = if (!webpCover.isNullOrEmpty()) {
                webpCover
            } else {
                try {
                    ServiceGlobals.getConfig()?.let {
                        try {
                            it.getCoverBigUrl()
                        } catch (e: RemoteException) {
                            null
                        }
                    }
                } catch (e: Exception) {
                    ""
                }
            }
        } else {
            val config = SeatConfig.instance()
            nickName = config.getOwnerName()
            displayId = config.displayId
            coverUrl = config.getCoverUrl()
            // The small avatar is preferred; when it is null or empty, the current value of
            // ownerBigAvatar is used.
            headUrl = if (config.ownerAvatar()?.isNotEmpty() == true) config.ownerAvatar() else config.ownerBigAvatar.value
        }
        LogFacade.info("RoomDetailVM", "owner update: nick=$nickName, displayId=$displayId, cover=$coverUrl, head=$headUrl")
        BaseViewModel.postEmitValue(ownerName, nickName ?: "")
        BaseViewModel.postEmitValue(ownerDisplayId, displayId ?: "")
        // Falls back to the head URL only when the cover is null. An empty cover string is posted
        // as it is, so the head URL is not used for it.
        BaseViewModel.postEmitValue(ownerCover, coverUrl ?: headUrl ?: "")
    }

    fun followOwner(activity: FragmentActivity, source: Int) {
        val uid = SeatConfig.instance().uid
        // The relation comes from FollowCache for SeatConfig's uid, while the request itself
        // targets the session's ownerUid.
        val relation = FollowCache.getInstance().getRelation(uid)
        // Relations 0 and 1 count as already followed
        val followed = relation == 0.toByte() || relation == 1.toByte()
        val ownerUid = RoomHelper.getSessionState().ownerUid()
        // A dispatchId is attached only for sources 3, 5 and 6; every other source sends null.
        val dispatchId = if (source == 3 || source == 5 || source == 6) SeatConfig.instance().dispatchId else null
        LogFacade.info(
            "RoomDetailVM",
            "follow relation=${relation.toInt()} followed=$followed ownerUid=$ownerUid dispatchId=$dispatchId",
        )
        val requestBuilder = FollowRequest.Builder()
        requestBuilder.uid(ownerUid)
        requestBuilder.source = source
        requestBuilder.showTip = true
        requestBuilder.dispatchId = dispatchId
        val request = requestBuilder.build()
        val reportBuilder = FollowReportInfo.Builder()
        reportBuilder.uid(ownerUid)
        reportBuilder.source = source
        reportBuilder.dispatchId = dispatchId
        // FollowResultCallback receives this model and the pre-follow state worked out above.
        FollowHelper.follow(activity, relation, request, reportBuilder.build(), FollowResultCallback(this, followed))
    }

    /**
     * Copies the attributes into the request's map, which the cast treats as a HashMap. The owner
     * uid is stamped from the session at the moment the request is built.
     */
    private class RoomAttrsRequestInit(private val attrs: Map<Int, String>) : (PCS_UpdateRoomAttrReq) -> Unit {
        override fun invoke(request: PCS_UpdateRoomAttrReq) {
            (request.attrs as HashMap<Int, String>).putAll(attrs)
            request.ownerUid = RoomHelper.getSessionState().ownerUid()
        }
    }

    /**
     * Requests the session owner's attributes for every id in DefaultIdList.defaultIds.
     */
    private object FetchRoomAttrsRequestInit : (PCS_GetRoomAttrReq) -> Unit {
        override fun invoke(request: PCS_GetRoomAttrReq) {
            request.ownerUid = RoomHelper.getSessionState().ownerUid()
            request.attrs.addAll(DefaultIdList.defaultIds as Collection<Int>)
        }
    }

    companion object {
        /**
         * Re-run whenever either source changes. Selects the indices in roomTags whose id is in
         * selectedTagIds, giving an empty set if either list is null or empty. LinkedHashSet keeps
         * ascending index order. For tags [a, b, c] and ids [c, a], the result is {0, 2}.
         */
        fun updateSelectedTagPositions(viewModel: RoomDetailViewModel) {
            val tags = viewModel.roomTags.value
            val positions = viewModel.selectedTagIndexes
            if (!tags.isNullOrEmpty()) {
                val tagIds = viewModel.selectedTagIds.value
                if (!tagIds.isNullOrEmpty()) {
                    val allTags = requireNotNull(viewModel.roomTags.value)
                    val selectedIds = requireNotNull(viewModel.selectedTagIds.value)
                    val selected = LinkedHashSet<Int>()
                    allTags.forEachIndexed { index, tag ->
                        if (selectedIds.contains(tag.id)) {
                            selected.add(index)
                        }
                    }
                    // Posted as a set. Ids in selectedTagIds that match no tag are ignored.
                    BaseViewModel.postEmitValue(positions, selected)
                    return
                }
            }
            BaseViewModel.postEmitValue(positions, emptySet<Int>())
        }

        /**
         * Writes the profile into SeatConfig, so a later null-profile update for another user's
         * room shows the last good values. The cover prefers midCover, then bigCover. If both are
         * empty, the stored cover is left unchanged.
         */
        fun applyOwnerInfo(viewModel: RoomDetailViewModel, info: UserInfoStruct) {
            SeatConfig.instance().setOwnerName(info.name)
            SeatConfig.instance().setOwnerHeadUrl(info.headUrl)
            val config = SeatConfig.instance()
            val bigHeadUrl = info.bigHeadUrl
            SeatConfig.updateValue(config.ownerBigAvatar, bigHeadUrl)
            LogFacade.info("RoomDataManager", "setOwnerBigAvtar = $bigHeadUrl")
            if (!TextUtils.isEmpty(info.midCover)) {
                SeatConfig.instance().setOwnerCover(info.midCover)
            } else if (!TextUtils.isEmpty(info.bigCover)) {
                SeatConfig.instance().setOwnerCover(info.bigCover)
            }
            BaseViewModel.emitLater(info, viewModel.ownerInfoEvent)
        }

        /**
         * Maps key 1 to the cached title and key 3 to the cached tags JSON, leaving out empty
         * entries. A title of "Hi" with empty tags gives {1="Hi"}. Callers test isNotEmpty to
         * decide whether any cache exists.
         */
        fun buildCachedAttrs(): Map<Int, String> {
            val prefs = RoomPreferences.instance
            return if (prefs.getOwnerRoomTitle().isNotEmpty() || prefs.getOwnerRoomTags().isNotEmpty()) {
                val map = mutableMapOf<Int, String>()
                if (prefs.getOwnerRoomTitle().isNotEmpty()) {
                    map.put(1, prefs.getOwnerRoomTitle())
                }
                if (prefs.getOwnerRoomTags().isNotEmpty()) {
                    map.put(3, prefs.getOwnerRoomTags())
                }
                map
            } else {
                emptyMap()
            }
        }
    }
}
