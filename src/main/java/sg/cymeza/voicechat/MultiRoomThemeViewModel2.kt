/*
 * Backs a room theme sheet: it loads the room's theme lists (suits, atmospheres and theme types 1
 * to 4), publishes them as live data, and previews or applies what the user picks. loadTabs and
 * fetchData pull a result from the repository, and handleThemeResult trims it to the wanted
 * sub-tabs and marks default items. applyThemeResult then publishes the lists. selectedElementMap
 * keeps a snapshot of the selection in use, and getSelectedElementMap2 reads the live selection
 * from the lists, so hasModifyTheme2, saveUsing and revertToInit compare or restore the two. The
 * snapshot is only meaningful after a load has applied the lists and taken it, as loadTabs does in
 * that order.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sg.dalvadex.live.protocol.theme.PCS_UseRoomThemeResourceReq
import sg.dalvadex.live.protocol.theme.PCS_UseRoomThemeResourceRes
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.widget.listpage.LoadState
import android.widget.Toast

/**
 * The live data fields are written through updateValue and emitValue and read back by
 * getSelectedElementMap2. The companion holds the stateless helpers and the server request that
 * selectElement2 and saveUsing share.
 */
class MultiRoomThemeViewModel2 : BaseViewModel() {

    private val repository = MultiRoomThemeRepo()

    /**
     * Suits; updateSuitSelectedStatus2 selects at most one of them, the first whose resources
     * match the current selection.
     */
    val suitListData = SafeLiveData<List<MultiRoomThemeSuit>>()
    /**
     * Atmospheres; which one is in use is tracked through RoomThemeHelper.isUsingTheme and
     * setUsing rather than a selected flag.
     */
    val atmosphereListData = SafeLiveData<List<MultiRoomAtmosphere>>()
    /**
     * Type 4 list. getLiveDataByType maps types 1 to 4 onto these four fields, and
     * applyThemeResult fills them from themeMap keys 1 to 4, with an empty list when a key is
     * missing.
     */
    val fourMicListData = SafeLiveData<List<MultiRoomThemeStruct>>()
    val type2ListData = SafeLiveData<List<MultiRoomThemeStruct>>()
    val type3ListData = SafeLiveData<List<MultiRoomThemeStruct>>()
    val type1ListData = SafeLiveData<List<MultiRoomThemeStruct>>()

    /**
     * Snapshot of the selection in use, keyed by tab id: 0 for atmosphere, otherwise the theme
     * type. Atmosphere entries carry the atmosphere sub-type and theme entries carry subType 0.
     * loadTabs sets it, and so does saveUsing after a save.
     */
    var selectedElementMap = mapOf<Int, MultiRoomThemeId>()
    /**
     * Sub-tab ids that loadTabs found with data; updateSuitSelectedStatus2 only compares suit
     * resources under these ids.
     */
    val selectedTabIds = PassthroughObserver<List<Int>>(emptyList())

    val previewEvent = MainThreadLiveData<Any>()
    /**
     * Emitted true after updateAtmosphereList and false after revertToInit, both through
     * emitLater.
     */
    val refreshEvent = MainThreadLiveData<Any>()

    /** The sub-tabs the theme pager shows: 0 for atmospheres, then each theme type with data. */
    val tabDataList = MainThreadLiveData<List<Int>>()

    /** The state of the last loadTabs pull. */
    val tabResult = MainThreadLiveData<LoadState>()

    /** true asks the theme page to reload the published theme data. */
    val openTheme = MainThreadLiveData<Boolean>()
    val toastEvent = MainThreadLiveData<Any>()

    /**
     * Empties every list, the tab ids and the snapshot, then clears the session preview with
     * false. onCleared calls it, so no state outlives the ViewModel.
     */
    fun reset() {
        applyThemeResult(
            MultiRoomThemeResult(
                emptyList(),
                emptyList(),
                LinkedHashMap()
            )
        )
        updateValue(selectedTabIds, emptyList())
        selectedElementMap = emptyMap()
        getThemeSessionModel()?.clearPreview3(false)
    }

    /**
     * While the session is preparing, the tapped item is really used: atmosphere ids go straight
     * to the session model and other ids go to the server first. Otherwise the item is only
     * previewed, and only if its type allows it. successFunc learns whether the select went
     * through; on the server path it runs in the coroutine after the reply.
     */
    fun selectElement2(
        newData: MultiRoomThemeStruct,
        successFunc: (Boolean) -> Unit,
    ) {
        // oldData is a copy of newData, so newOldType equals newType. The copy, not newData, is
        // what gets handed to the session model and the request.
        val oldData = newData.copy()
        val isRoomPreparing = RoomHelper.getSessionState().isPreparing()

        val newStruct = newData
        val newId = newStruct.id
        val newType = newStruct.type
        val newOldStruct = oldData
        val newOldType = newOldStruct.type

        if (isRoomPreparing) {
            // Only type 4 with one of the two fixed negative ids counts here. Such an id is used
            // locally without a request, and successFunc gets true at once.
            if (isAtmosphereId(newType, newId)) {//特殊处理氛围id
                getThemeSessionModel()?.use2(oldData);
                successFunc.invoke(true)
            } else {//use theme
                // On success the theme is applied to the session model before successFunc runs.
                val callback = { success: Boolean ->
                    if (success) {
                        getThemeSessionModel()?.use2(oldData)
                    }
                    successFunc(success)
                }

                // With a non-zero specialType the request goes out with an empty resource map.
                // Otherwise it carries one entry, type to id; for example type 2 with id 7 gives
                // {2=7}.
                val specialType = oldData.atmosphereStruct?.specialType ?: 0
                val flagSet = if (specialType != 0) {
                    emptyMap()
                } else {
                    mapOf(newOldType to oldData.id)
                }
                getScope().launch {
                    requestUseTheme(flagSet, callback)
                }
            }
            // In this branch the intimate-mic check only shows its toast after the item was used;
            // it does not block use.
            if (isIntimateMicUnableUse2(newType, newId)) {
                ToastUtils.showToast(Toast.LENGTH_SHORT, ResourceUtils.getString(R.string.ys))
            }
        } else {
            // Trace: type 0 or 4 previews, and type 1 or 3 logs and shows the yz toast. Type 2
            // shows ys when the intimate-mic check fails and yz otherwise, so only types 0 and 4
            // can ever preview.
            val canPreview =
                if (isIntimateMicUnableUse2(newType, newId)) {//亲密麦权限不足
                    ToastUtils.showToast(Toast.LENGTH_SHORT, ResourceUtils.getString(R.string.ys))
                    false
                } else if (newType == 0 || newType == 4) {
                    true
                } else {
                    LogFacade.warn(
                        "MultiRoomToolHelper",
                        "isMultiThemeEnablePreview() themeType = [ $newType ], themeId = [ $newId ] , unable preview"
                    )
                    ToastUtils.showToast(Toast.LENGTH_SHORT, ResourceUtils.getString(R.string.yz))
                    false
                }
            LogFacade.info(TAG, "doSelectElement() canPreview:$canPreview")
            if (canPreview) {
                // The session service gets the copy; the live data lists are not changed here.
                getThemeSessionModel()?.currentService()?.restorePreview(oldData)
            }
            successFunc.invoke(canPreview)
        }
    }


    /**
     * Refetches the theme lists but republishes only atmospheres; subTabs is only logged. The list
     * work runs on the caller's context, and the live data writes switch to MainThread.
     */
    suspend fun updateAtmosphereList(
        themeRoomType: Int,
        themeScenario: Int,
        subTabs: List<Int>
    ) {
        val TAG = TAG


        LogFacade.info(
            TAG,
            "updateAtmosphereList() roomType = [ $themeRoomType ], seatType = [ $themeScenario ], subTabs = [ $subTabs ] "
        )
        val roomType = RoomTypeUtils.getRoomType()
        val themeResult =
            repository.getThemeList2(roomType, themeRoomType, themeScenario)

        val localAtmosphereList = themeResult.atmosphereList
        // When the server list has no atmosphere in use, the preset one with theme id 0 is marked
        // in use, so the lookup below can find it.
        selectDefaultAtmosphere(localAtmosphereList)
        withContext(MainThread) {
            val firstSelectedElementMap = selectedElementMap.toMutableMap()
            val atmosphereTabId = 0
            // The snapshot is only touched when it already has an atmosphere entry. Entry 0 then
            // moves to the atmosphere now in use, and every other type's entry stays as loaded.
            if (firstSelectedElementMap.containsKey(atmosphereTabId)) {//首次已加载过
                val selectedId =
                    localAtmosphereList.firstOrNull { RoomThemeHelper.isUsingTheme(it) }
                if (selectedId != null) {
                    firstSelectedElementMap[atmosphereTabId] =
                        MultiRoomThemeId(selectedId.idBean.themeId, selectedId.idBean.type)
                    selectedElementMap = firstSelectedElementMap
                    LogFacade.info(TAG, "updateAtmosphereList() firstSelectedElementMap:$firstSelectedElementMap")
                }
            }

            // Clears the session's type 0 live data by emitting null before the new list is
            // published.
            getThemeSessionModel()?.currentService()?.liveDataForType(0)?.let { emitValue(it, null) }


            updateValue(atmosphereListData, localAtmosphereList)
            // The suit match depends on the atmosphere entry, so it is recomputed after the new
            // list is in place.
            updateSuitSelectedStatus2()
            emitLater(true, refreshEvent)
        }
    }

    /**
     * Marks itemId selected in the list for itemType and deselects any other selected item,
     * writing a new list. Types outside 1 to 4, atmosphere included, only log. If several items
     * share itemId, all of them become selected.
     */
    fun updateElementSelected(itemType: Int, itemId: Int) {
        LogFacade.info(TAG, "updateElementSelected() itemType = [ $itemType ], itemId = [ $itemId ] ")
        val liveData = getLiveDataByType(itemType)
        if (liveData == null) {
            LogFacade.error(TAG, "updateElementSelected() liveData is null")
            return
        }
        val dataList = liveData.value?.reselect(
            //1.new
            { item -> item.id == itemId },
            //2.old
            { item -> item.id != itemId && item.selected },
            { item, selected -> item.copy(selected = selected) }
        )
        // A missing or empty list leaves the live data unchanged.
        if (!dataList.isNullOrEmpty()) {
            liveData.value = dataList
            return
        }
        LogFacade.error(TAG, "updateElementSelected() dataList is empty")
    }


    /**
     * Selects the first suit whose resources, restricted to the tabs in selectedTabIds, all
     * compare equal to the live selection. Example: a selection {0=(5,1), 2=(9,0)} with tabs [0,2]
     * matches a suit with resourceMap {0=(5,1), 2=(9,0), 3=(4,0)}, because the type 3 entry is
     * dropped before comparing.
     */
    fun updateSuitSelectedStatus2() {
        val TAG = TAG
        // This local shadows the field, so the comparison uses the live selection, not the
        // snapshot.
        val selectedElementMap = getSelectedElementMap2()
        LogFacade.info(TAG, "updateSuitSelectedStatus()  selectedElementMap:${selectedElementMap}")

        val liveData = suitListData
        val suitList = liveData.value
        if (suitList == null) {
            LogFacade.warn(TAG, "updateSuitSelectedStatus() suitList is null")
            return
        }
        val flatRes = fun MultiRoomThemeSuit.(): Boolean {
            val needResMap =
                resourceMap.filter { entry -> selectedTabIds.value.contains(entry.key) }
            val entryList = needResMap.entries;
            val suitId = id
            val containsSuit = entryList.all { it.value == selectedElementMap[it.key] }
            LogFacade.info(
                TAG,
                "updateSuitSelectedStatus() suitId:$suitId, needResMap:$needResMap, contain:$containsSuit"
            )
            // all() is true on an empty set, so this extra check keeps a suit with no resources
            // under the selected tabs from matching.
            return containsSuit && needResMap.isNotEmpty()
        }
        val selectedItem: MultiRoomThemeSuit? =
            if (selectedElementMap.isNotEmpty()) {
                suitList.find { it ->
                    it.flatRes();
                }
            } else {
                LogFacade.info(TAG, "updateSuitSelectedStatus() selectedElementMap isEmpty")
                null
            }
        LogFacade.info(TAG, "updateSuitSelectedStatus() selectedItem = [ $selectedItem ]")
        // With no match, newSelectedId is null. As long as no suit id is null, every selected suit
        // is then deselected.
        val newSelectedId = selectedItem?.id
        LogFacade.info(TAG, "updateSuitSelected() itemId = [ $newSelectedId ] ")
        val dataList = liveData.value?.reselect(
            //1.new
            { item -> item.id == newSelectedId },
            //2.old
            { item -> item.id != newSelectedId && item.selected },
            { item, selected -> item.copy(selected = selected) }
        )
        if (!dataList.isNullOrEmpty()) {
            liveData.value = dataList
            return
        }
        LogFacade.error(TAG, "updateSuitSelected() dataList is empty")
    }

    /**
     * Theme types missing from themeMap become empty lists, so tabs that handleThemeResult dropped
     * are cleared as well.
     */
    fun applyThemeResult(themeResult: MultiRoomThemeResult) {
        updateValue(suitListData, themeResult.suitList)
        updateValue(atmosphereListData, themeResult.atmosphereList)
        val themeMap = themeResult.themeMap
        updateValue(fourMicListData, themeMap[4] ?: emptyList())
        updateValue(type2ListData, themeMap[2] ?: emptyList())
        updateValue(type3ListData, themeMap[3] ?: emptyList())
        updateValue(type1ListData, themeMap[1] ?: emptyList())
    }

    fun getLiveDataByType(type: Int): SafeLiveData<List<MultiRoomThemeStruct>>? {
        return when (type) {
            1 -> type1ListData
            2 -> type2ListData
            3 -> type3ListData
            4 -> fourMicListData
            else -> null
        }
    }

    /**
     * Reads the live selection from the lists. Key 0 is the atmosphere in use with its sub-type;
     * each theme list adds its first selected item under that item's own type, with subType 0. A
     * list with nothing selected adds no key, so the map holds 0 to 5 entries.
     */
    fun getSelectedElementMap2(): LinkedHashMap<Int, MultiRoomThemeId> {
        val selectedMap = LinkedHashMap<Int, MultiRoomThemeId>()

        atmosphereListData.value?.let { list ->
            list.firstOrNull { RoomThemeHelper.isUsingTheme(it) }
                ?.let {
                    selectedMap[0] =
                        MultiRoomThemeId(
                            it.idBean.themeId,
                            it.idBean.type
                        )
                }
        }
        fourMicListData.value?.let { list ->
            list.firstOrNull { it.selected }
                ?.let {
                    selectedMap[it.type] =
                        MultiRoomThemeId(it.id, 0)
                }
        }
        type2ListData.value?.let { list ->
            list.firstOrNull { it.selected }
                ?.let {
                    selectedMap[it.type] =
                        MultiRoomThemeId(it.id, 0)
                }
        }
        type3ListData.value?.let { list ->
            list.firstOrNull { it.selected }
                ?.let {
                    selectedMap[it.type] =
                        MultiRoomThemeId(it.id, 0)
                }
        }
        type1ListData.value?.let { list ->
            list.firstOrNull { it.selected }
                ?.let {
                    selectedMap[it.type] =
                        MultiRoomThemeId(it.id, 0)
                }
        }
        LogFacade.info(TAG, "getSelectedElementMap()  resMap = [ $selectedMap ]")
        return selectedMap
    }

    /**
     * True when any key of the live selection is missing from the snapshot or maps to a different
     * value. Keys found only in the snapshot do not count, so a type with nothing selected reads
     * as unchanged.
     */
    fun hasModifyTheme2(): Boolean {
        val TAG = TAG
        val oldSelectedMap = selectedElementMap
        LogFacade.info(TAG, "hasModifyTheme()  oldSelected:$oldSelectedMap")
        val newSelectedMap = this.getSelectedElementMap2()
        val differMap = LinkedHashMap<Int, MultiRoomThemeId>()
        newSelectedMap.forEach { (key, value) ->
            val old = oldSelectedMap[key]
            if (old != value) {
                differMap[key] = value
            }
        }
        LogFacade.info(TAG, "hasModifyTheme() differMap = [ $differMap ]")
        return differMap.isNotEmpty()
    }

    /** Drops the previewed selection back to the one in use when the sheet opened. */
    fun revertToInit() {
        // An atmosphere is set in use only when both its theme id and its sub-type match entry 0.
        // The list is then re-emitted as a new copy, so observers see a change.
        val initMap = selectedElementMap
        LogFacade.info(TAG, "revertToInit() initMap = [ $initMap ]")
        val atmosphereId = initMap[0]
        if (atmosphereId != null) {
            val list = atmosphereListData.value
            list?.forEach {
                RoomThemeHelper.setUsing(
                    it,
                    atmosphereId.id == RoomThemeHelper.getThemeId(it) && it.idBean.type == atmosphereId.subType
                )
            }
            emitValue(atmosphereListData, list?.toList())
        }
        // markSelectedElement returns early for types absent from the snapshot, so those lists
        // keep their current selected and previewing flags.
        type1ListData.markSelectedElement(initMap[1])
        type2ListData.markSelectedElement(initMap[2])
        type3ListData.markSelectedElement(initMap[3])
        fourMicListData.markSelectedElement(initMap[4])
        updateSuitSelectedStatus2()
        // The preview is cleared with true here, while a save or reset clears it with false.
        getThemeSessionModel()?.clearPreview3(true)
        emitLater(false, refreshEvent)
    }

    /**
     * Applies the elements selected in the sheet: only the types that differ from the ones in use
     * are sent; a failure falls back to the selection in use.
     */
    fun saveUsing() {
        val newMap = getSelectedElementMap2()
        val changed = newMap.filter { selectedElementMap[it.key] != it.value }
        LogFacade.info(TAG, "saveUsing() changed = [ $changed ]")
        if (changed.isEmpty()) {
            getThemeSessionModel()?.clearPreview3(false)
            return
        }
        // In voice room type 0, a four-mic change is not sent to the server;
        // saveVideoFourMicLayout applies it through the session model instead.
        if (RoomTypeUtils2.getVoiceRoomType() == 0 && changed.containsKey(4)) {
            saveVideoFourMicLayout(changed[4])
        }
        // Example: room type 0 with changes {4=(100,0), 2=(7,0)} sends {2=7}. A lone type 4 change
        // leaves the map empty, so the snapshot is updated without any request.
        val resources = changed.filterKeys { it != 4 || RoomTypeUtils2.getVoiceRoomType() != 0 }
            .mapValues { it.value.id }
        if (resources.isEmpty()) {
            selectedElementMap = newMap
            getThemeSessionModel()?.clearPreview3(false)
            return
        }
        // The snapshot is replaced only once the server confirms; on failure revertToInit restores
        // the lists from the snapshot. If the reply names another owner, the callback does not run
        // and neither happens.
        getScope().launch {
            requestUseTheme(resources) { success ->
                if (success) {
                    selectedElementMap = newMap
                    getThemeSessionModel()?.clearPreview3(false)
                } else {
                    revertToInit()
                }
            }
        }
    }

    /**
     * Pulls the room's theme lists and publishes the sub-tabs that have data, then the lists
     * themselves; a failed pull reports FAILED and an empty one EMPTY.
     */
    fun loadTabs() {
        // LOADING is emitted before the coroutine starts.
        emitValue(tabResult, LoadState.LOADING)
        getScope().launch {
            try {
                val themeRoomType = RoomTypeUtils2.getVoiceRoomType()
                val themeScenario = RoomHelper.getSessionState().getMultiRoomType()
                val themeResult = repository.getThemeList2(RoomTypeUtils.getRoomType(), themeRoomType, themeScenario)
                val tabs = ArrayList<Int>()
                if (themeResult.atmosphereList.isNotEmpty()) {
                    tabs.add(0)
                }
                // After tab 0, the tab order follows themeMap's iteration order.
                themeResult.themeMap.forEach { (type, list) ->
                    if (list.isNotEmpty()) {
                        tabs.add(type)
                    }
                }
                // The tabs come from this same result, so no type is filtered out here; the call
                // only removes empty types and marks default items in use.
                handleThemeResult(themeResult, tabs)
                withContext(MainThread) {
                    applyThemeResult(themeResult)
                    updateValue(selectedTabIds, tabs)
                    // The snapshot is taken after the lists are applied, so it matches what the
                    // sheet shows at load time.
                    selectedElementMap = getSelectedElementMap2()
                    emitValue(tabDataList, tabs)
                    emitValue(tabResult, if (tabs.isEmpty()) LoadState.EMPTY else LoadState.SUCCESS)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the scope can stop the coroutine; any other
                // exception becomes FAILED.
                throw e
            } catch (e: Exception) {
                LogFacade.warn(TAG, "loadTabs() failed: $e")
                emitValue(tabResult, LoadState.FAILED)
            }
        }
    }

    /**
     * Works like loadTabs without touching the tabs or the snapshot: it trims the result to
     * subTabs, marks defaults, applies it on the main thread and returns the trimmed result.
     */
    suspend fun fetchData(
        themeRoomType: Int,
        themeScenario: Int,
        subTabs: ArrayList<Int>
    ): MultiRoomThemeResult {

        LogFacade.info(
            TAG,
            "doFetchData() roomType = [ $themeRoomType ], seatType = [ $themeScenario ], subTabs = [ $subTabs ] "
        )

        val roomType = RoomTypeUtils.getRoomType()
        val themeResult =
            repository.getThemeList2(roomType, themeRoomType, themeScenario)

        //3.处理结果
        handleThemeResult(themeResult, subTabs)

        //4.分发回调
        withContext(MainThread) {
            applyThemeResult(themeResult)
        }
        return themeResult
    }

    /**
     * Publishes copies in which only items with the snapshot id are selected and every preview
     * flag is off. The items are copied before their flags change, so the new list shares no items
     * with the old one.
     */
    fun SafeLiveData<List<MultiRoomThemeStruct>>.markSelectedElement(
        selectedId: MultiRoomThemeId?
    ) {
        selectedId ?: return
        val newList = this.value?.map { it.copy() }

        newList?.forEach {
            val structId = it.id
            val matchEachOther = selectedId.id == structId
            it.selected = matchEachOther
            it.previewing = false
        }
        updateValue(this, newList)
    }

    override fun onCleared() {
        super.onCleared()
        reset()
    }

    companion object {
        private const val TAG = "MultiRoomThemeVM"

        /**
         * True only for type 4 with id -100001 or -100000; a null id never matches.
         */
        private fun isAtmosphereId(type: Int, id: Int?): Boolean {
            return type == 4 && id != null && (id == -100001 || id == -100000)
        }

        /**
         * Changes the list items in place through setUsing. If nothing is in use and there is no
         * preset with theme id 0, nothing changes.
         */
        private fun selectDefaultAtmosphere(
            localAtmosphereList: List<MultiRoomAtmosphere>,
        ) {
            if (localAtmosphereList.firstOrNull { RoomThemeHelper.isUsingTheme(it) } == null) {
                // fall back to the local default atmosphere
                LogFacade.info(
                    TAG,
                    "handleAtmosphereListResult() remote atmosphere no using, set local default using"
                )
                val using = localAtmosphereList.find {
                    RoomThemeHelper.isPreset(it) && RoomThemeHelper.getThemeId(it) == 0
                }
                if (using != null) {
                    RoomThemeHelper.setUsing(using, true)
                }
            }
        }

        /**
         * Changes the result in place. The atmosphere list is emptied unless 0 is in subTabs, and
         * theme types not in subTabs are removed. Each remaining type with nothing selected gets
         * its default item selected. Example: subTabs [0,2] with themeMap keys 1, 2 and 4 leave
         * only key 2.
         */
        private fun handleThemeResult(
            themeResult: MultiRoomThemeResult,
            subTabs: List<Int>
        ) {
            if (subTabs.contains(0)) {
                selectDefaultAtmosphere(themeResult.atmosphereList)
            } else {
                LogFacade.info(TAG, "handleThemeResult() no atmosphere tab, need remove data")
                themeResult.atmosphereList = emptyList()
            }
            val themeMap = themeResult.themeMap.filter { (t, _) ->
                subTabs.contains(t).also { contained ->
                    if (!contained) {
                        LogFacade.info(TAG, "handleThemeResult() no $t tab, need remove data")
                    }
                }
            }.toMutableMap()

            // 本地默认的主题
            themeMap.forEach { (type, dataList) ->
                val usingData = dataList.firstOrNull { it.selected }
                if (usingData == null) {
                    LogFacade.info(
                        TAG,
                        "handleThemeResult() remote type $type no using, set local default using"
                    )
                    val usingDefaultData =
                        dataList.find {
                            // The default item has id 0, no resource url, and specialType 0 or no
                            // atmosphere struct. If there is none, the type stays with nothing
                            // selected.
                            it.id == 0 && it.resourceUrl.isNullOrEmpty() && (it.atmosphereStruct?.specialType ?: 0) == 0
                        }
                    usingDefaultData?.selected = true
                }
            }
            themeResult.themeMap = themeMap
        }

        /**
         * True when a type 2 theme other than id 0 may not be used with the four-mic layout now in
         * use; a null id goes on to the check. Example: multi room type 3 with four-mic id 100004
         * gives true, while type 0 with the same id gives false.
         */
        fun isIntimateMicUnableUse2(type: Int, id: Int?): Boolean {
            LogFacade.info(TAG, "isIntimateMicUnableUse() type = [ $type ], id = [ $id ] ")

            if (type != 2) {
                return false
            }
            if (id == 0) {
                return false
            }

            // whether the theme may be used in the given multi room type
            fun getCurrentRoomMicState(multiRoomType: Int): Boolean {
                return when (multiRoomType) {
                    0 -> usingFourMicThemeId().let { it == 100001 || it == 100004 || it == 0 }
                    3 -> usingFourMicThemeId().let { it == 100001 || it == 0 }
                    else -> false
                }
            }

            // While preparing or in a voice room the room type comes from the session. Any other
            // state never allows use.
            val canPreview = if (RoomHelper.getSessionState().isPreparing()) {
                // The preparing branch and the voice room branch read the same multi room type, so
                // the two states behave alike.
                getCurrentRoomMicState(RoomHelper.getSessionState().getMultiRoomType())
            } else if (RoomHelper.getSessionState().isVoiceRoom()) {
                getCurrentRoomMicState(RoomHelper.getSessionState().getMultiRoomType())
            } else {
                false
            }

            if (!canPreview) {
                LogFacade.warn(
                    "MultiRoomToolHelper",
                    "isMultiThemeEnableUse() themeType = [ $type ], unable use"
                )
            }
            return !canPreview
        }


        @JvmStatic
        fun getThemeSessionModel(): MultiRoomThemeSessionModel? {
            return SessionModelManager.findModel(MultiRoomThemeSessionModel::class.java) as MultiRoomThemeSessionModel?
        }

        /**
         * Asks the server to use the given theme resources (type to id) in the current room. A
         * success for another owner is ignored; success and failure each show their toast.
         */
        private suspend fun requestUseTheme(resources: Map<Int, Int>, callback: (Boolean) -> Unit) {
            val session = RoomHelper.getSessionState()
            val outcome = ProtoRequest3.Builder(PCS_UseRoomThemeResourceReq::class, PCS_UseRoomThemeResourceRes::class)
                .request {
                    roomId = session.roomId()
                    hostUid = session.ownerUid()
                    this.resources = HashMap(resources)
                }
                .build()
                .sendForOutcome()
            val res = (outcome as? Result4.Success)?.data
            // Result codes 0 and 200 both count as success. Any other code, an outcome that is not
            // Success, or a null body takes the failure branch.
            if (res != null && (res.resCode == 0 || res.resCode == 200)) {
                // On this path neither toast shows and the callback is not called.
                if (res.hostUid != session.ownerUid()) {
                    LogFacade.warn(TAG, "usingTheme suc,ignore cause owner no match")
                    return
                }
                ToastUtils.showToast(Toast.LENGTH_SHORT, ResourceUtils.getString(R.string.z2))
                callback(true)
            } else {
                LogFacade.warn(TAG, "usingTheme failed outcome:$outcome")
                ToastUtils.showToast(Toast.LENGTH_SHORT, ResourceUtils.getString(R.string.z1))
                callback(false)
            }
        }

        /** Id of the four-mic layout theme (type 4) in use; 0 when none is. */
        private fun usingFourMicThemeId(): Int =
            getThemeSessionModel()?.currentService()?.mutableDataForType(4)?.value?.id ?: 0

        /** Four-mic layout themes by id. */
        @Suppress("UNCHECKED_CAST")
        private val map4Theme: Map<Int, MultiRoomThemeResource> by lazy {
            // Computed on first access and then kept by the companion.
            SwitchValueSupplier(2).invoke() as Map<Int, MultiRoomThemeResource>
        }

        /** Selects the items isNew matches and deselects those isOld matches, as copies. */
        private fun <T> List<T>.reselect(isNew: (T) -> Boolean, isOld: (T) -> Boolean, copy: (T, Boolean) -> T): List<T> =
            map { item ->
                when {
                    // When both predicates match an item, isNew wins.
                    isNew(item) -> copy(item, true)
                    isOld(item) -> copy(item, false)
                    else -> item
                }
            }

        /**
         * Returns true while the session is preparing; otherwise it returns what
         * ServiceBindingChecker.checkNetworkAndToast gives for the a03 message.
         */
        private fun isNameEmpty(): Boolean {
            val isPreparing = RoomHelper.getSessionState().isPreparing()
            if (isPreparing) {
                return true
            }
            val msg = ResourceUtils.getString(R.string.a03)
            return ServiceBindingChecker.checkNetworkAndToast(msg)
        }

        @JvmStatic
        fun saveVideoFourMicLayout(selectedId: MultiRoomThemeId?) {
            if (selectedId != null) {
                LogFacade.info(
                    TAG,
                    "saveVideoFourMicLayoutIfNeed() contain video four seat mic layout"
                )

                // The layout is applied only when isNameEmpty returns true and the id is a key of
                // map4Theme; otherwise the call only logs.
                if (isNameEmpty()) {
                    val id = selectedId.id
                    val resource =
                        map4Theme[id]
                    if (resource != null) {
                        // A new type 4 struct is built from the resource's urls, neither selected
                        // nor previewing, and handed to the session model.
                        val multiRoomThemeStruct =
                            MultiRoomThemeStruct(
                                type = 4,
                                id = id,
                                coverUrl = resource.coverUrl,
                                selected = false,
                                resourceUrl = resource.resourceUrl,
                                previewing = false
                            )
                        getThemeSessionModel()?.use2(multiRoomThemeStruct)
                    }
                }
            }
        }
    }
}
