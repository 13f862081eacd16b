/*
 * Keeps ten theme sources for a room and merges them in five mediators, each pairing one type
 * code's in-use source with its preview source, as mapped by mutableDataForType and
 * liveDataForType. The two fetch methods turn server or repository data into MultiRoomThemeStruct
 * lists for callers to push into these sources. clearPreview and restorePreview only emit into the
 * sources, so any merging happens in the observers registered on the mediators.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.LiveData
import sg.dalvadex.live.protocol.theme.PCS_QryRoomUsingThemeResourceReq
import sg.dalvadex.live.protocol.theme.PCS_QryRoomUsingThemeResourceRes

abstract class BaseThemeVoiceViewModel :
    SessionService<MultiRoomThemeSessionModel>() {

    /**
     * Log tag used by every log call in this class; subclasses supply it.
     */
    abstract val tag: String

    val themeRepository: ThemeAtmosphereLoader = ThemeAtmosphereLoader()

    val usingThemeLiveData = ValueLiveData<MultiRoomThemeStruct>()
    val specialLiveData = ValueLiveData<MultiRoomThemeStruct>()
    val avatarLiveData = ValueLiveData<MultiRoomThemeStruct>()
    val frameLiveData = ValueLiveData<MultiRoomThemeStruct>()
    val bubbleLiveData = ValueLiveData<MultiRoomThemeStruct>()
    val profileLiveData = ValueLiveData<MultiRoomThemeStruct>()
    val extraLiveData = ValueLiveData<MultiRoomThemeStruct>()
    val cardLiveData = ValueLiveData<MultiRoomThemeStruct>()
    val badgeLiveData = ValueLiveData<MultiRoomThemeStruct>()
    val nameplateLiveData = ValueLiveData<MultiRoomThemeStruct>()

    /**
     * Type 0 pair: usingThemeLiveData is the in-use source and profileLiveData the preview source,
     * per the two type maps below.
     */
    val primaryMediator = SourceMediatorLiveData<MultiRoomThemeStruct>().apply {
        addSource(usingThemeLiveData, IndexedObserver(AtmosphereUpdater(this@BaseThemeVoiceViewModel, this), 1))
        addSource(profileLiveData, ProfileThemeObserver(AtmosphereUpdateCallback(this@BaseThemeVoiceViewModel, this), 0))
    }
    /**
     * Type 4 pair: specialLiveData in use, extraLiveData as preview.
     */
    val secondaryMediator = SourceMediatorLiveData<MultiRoomThemeStruct>().apply {
        addSource(specialLiveData, SpecialThemeObserver(0, ActionDispatcher5(1, this@BaseThemeVoiceViewModel, this)))
        addSource(extraLiveData, ExtraThemeObserver(DispatchAction3(1, this@BaseThemeVoiceViewModel, this), 0))
    }
    /**
     * Type 1 pair: avatarLiveData in use, cardLiveData as preview.
     */
    val tertiaryMediator = SourceMediatorLiveData<MultiRoomThemeStruct>().apply {
        addSource(avatarLiveData, AvatarThemeObserver(AvatarThemeMergeHandler(this@BaseThemeVoiceViewModel, this), 0))
        addSource(cardLiveData, IndexedSourceObserver(MultiLambda(1, this@BaseThemeVoiceViewModel, this), 1))
    }
    /**
     * Type 2 pair: frameLiveData in use, badgeLiveData as preview.
     */
    val quaternaryMediator = SourceMediatorLiveData<MultiRoomThemeStruct>().apply {
        addSource(frameLiveData, IndexedDispatchObserver(1, CallEyeStateHandler(1, this@BaseThemeVoiceViewModel, this)))
        addSource(badgeLiveData, IndexedLambdaObserver(1, BadgeThemeMergeHandler(this@BaseThemeVoiceViewModel, this)))
    }
    /**
     * Type 3 pair: bubbleLiveData in use, nameplateLiveData as preview.
     */
    val quinaryMediator = SourceMediatorLiveData<MultiRoomThemeStruct>().apply {
        addSource(bubbleLiveData, IndexedCallbackObserver(SoundRippleUpdater(this@BaseThemeVoiceViewModel, this), 1))
        addSource(nameplateLiveData, NameplateThemeObserver(NameplateThemeMergeHandler(this@BaseThemeVoiceViewModel, this), 0))
    }

    /**
     * 获取房间主人当前使用中的主题
     *
     * @param userId 房间主人 id
     */
    suspend fun fetchUsingTheme(
        userId: Int
    ): ArrayList<MultiRoomThemeStruct>? {
        val result = ProtoRequest3.Builder(PCS_QryRoomUsingThemeResourceReq::class, PCS_QryRoomUsingThemeResourceRes::class)
            .request { anchorUid = userId }
            .apply {
                resCodeMapper = { ResCodeGetter2(it) as Int }
                successCallback = { ThemeQuerySuccessLogger(it) }
                errorCallback = MultiRoomThemeErrorLogger()
            }
            .build()
            .sendForOutcome()
        // Any outcome other than Result4.Success, or a success with null data, makes the method
        // return null.
        val response = (result as? Result4.Success)?.data
        return if (response != null) {
            val curUid = RoomTypeUtils.getRoomType()
            if (userId != curUid) {
                // 结果不属于当前房间主人，忽略
                YYLog.warn(tag, "fetchUsingTheme() not same owner, no need update")
                return null
            }
            LogFacade.debug(tag, "fetchCurrentUsingTheme() result = [ $response ]")
            val list = response.resources
            val count = list.size
            // One item per value of the resources map, in its iteration order; the keys are not
            // used. For example, three resources give a list of three items, presized to three.
            val themes = ArrayList<MultiRoomThemeStruct>(count)
            list.values.forEach { resource ->
                themes.add(resourceToThemeItem(resource))
            }
            return themes
        } else null
    }

    /**
     * 获取当前使用的主题项及已选中的主题
     *
     * @param userId 房间主人 id
     * @param channelId 房间 id
     */
    suspend fun fetchUsingByThemeList(
        userId: Int,
        channelId: Int
    ): ArrayList<MultiRoomThemeStruct>? {
        // A null result from the repository makes the whole method return null.
        val entities = themeRepository.loadAtmosphere(userId, channelId)
        return if (entities != null) {
            LogFacade.debug(tag, "fetchUsingByThemeList() result = [ $entities ]")
            val list = ArrayList<MultiRoomThemeStruct>()
            // Only the first atmosphere that RoomThemeHelper reports as in use is kept, and it
            // always comes first in the result.
            val current = entities.atmosphereList.firstOrNull { RoomThemeHelper.isUsingTheme(it) }
                ?.let { atmosphereToThemeItem(it) }
            val others = entities.themeMap.values.flatten()
            val filterOthers = others.filter { it.selected }
            if (current != null) {
                list.add(current)
            }
            // Example: in-use atmosphere A and themeMap lists [x selected, y] and [z selected]
            // give [A, x, z]; with no in-use atmosphere the result is [x, z], and it may be empty.
            list.addAll(filterOthers)
            list
        } else null
    }

    /**
     * 清空预览主题
     *
     * @param needRestoreLastUsing 是否需要恢复为切换之前使用的主题
     */
    fun clearPreview(needRestoreLastUsing: Boolean) {
        LogFacade.verbose(tag, "clearPreview() needRestoreLastUsing = [ $needRestoreLastUsing ] ")
        // Step one emits null into every preview source for type codes 0 to 4.
        for (type in THEME_TYPES) {
            val live = liveDataForType(type)
            live?.let { LiveDataHelper.emit(it, null) }
        }
        // Step two runs only after all previews are cleared and re-emits each in-use source's held
        // value into that same source; a source holding no value is skipped.
        if (needRestoreLastUsing) {
            for (type in THEME_TYPES) {
                val mutable = mutableDataForType(type)
                if (mutable == null) {
                    YYLog.error(tag, "restoreLastUsing() not support type = [ $type ]")
                    continue
                }
                mutable.value?.let { last -> LiveDataHelper.emit(mutable, last) }
            }
        }
    }

    /**
     * 按类型获取预览数据
     */
    fun liveDataForType(type: Int): LiveData<MultiRoomThemeStruct>? {
        // Preview sources; any code outside 0 to 4 gives null, which callers treat as unsupported.
        return when (type) {
            0 -> profileLiveData
            1 -> cardLiveData
            2 -> badgeLiveData
            3 -> nameplateLiveData
            4 -> extraLiveData
            else -> null
        }
    }

    /**
     * 按类型获取当前使用数据
     */
    fun mutableDataForType(type: Int): ValueLiveData<MultiRoomThemeStruct>? {
        // In-use sources, keyed by the same codes as liveDataForType, so each code names one
        // mediator pair.
        return when (type) {
            0 -> usingThemeLiveData
            1 -> avatarLiveData
            2 -> frameLiveData
            3 -> bubbleLiveData
            4 -> specialLiveData
            else -> null
        }
    }

    /**
     * 恢复预览主题
     *
     * @param item 上次预览项
     */
    fun restorePreview(item: MultiRoomThemeStruct) {
        val type = item.type
        val live = liveDataForType(type)
        // An unsupported type is logged and nothing is emitted.
        if (live == null) {
            YYLog.error(tag, "restoreLastPreview() not support type = [ $type ]")
            return
        }
        LiveDataHelper.emit(live, item)
    }

    companion object {
        /** The theme type codes that have an in-use and a preview source (see liveDataForType). */
        private val THEME_TYPES = 0..4
    }
}
