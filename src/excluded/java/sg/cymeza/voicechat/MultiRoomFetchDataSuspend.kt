/*
 * Runs one theme-data load for a multi-room view model. It sets the load state to LOADING, resets
 * the model, checks the voice room type, picks which tabs to request, fetches them, and then
 * publishes only the tabs that got data. The final load state is FAILED for an unsupported room
 * type, EMPTY when the fetch returns no suits, atmospheres or themes, and SUCCESS otherwise.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.widget.listpage.LoadState

class MultiRoomFetchDataSuspend(
    private val viewModel: MultiRoomThemeViewModel2,
    private val scope: ComponentRef
) {
    suspend operator fun invoke(receiver: TaskScope) {
        val vm = viewModel
        LiveDataUtils.emitLater(LoadState.LOADING, vm.loadState)
        vm.reset()
        val roomType: Int = RoomTypeUtils2.getVoiceRoomType()
        // Room type 0 passes this check even though it is not a voice room type; any other
        // non-voice value ends the load as FAILED.
        if (!RoomTypeUtils2.isVoiceRoomType(roomType) && roomType != 0) {
            LiveDataUtils.emitLater(LoadState.FAILED, vm.loadState)
            YYLog.error("MultiRoomThemeVM", "doFetchData() roomType is invalid")
            return
        }
        val topTabType: Int = RoomTypeUtils.getRoomMultiType()
        val tabIds = TabIdProvider.getTabIds(true)
        val analytics = ArrayList<Int>()
        for (tabId in tabIds) {
            // Keeps -2 and 0 always, and keeps 4 only in a voice room. For example, tabs [-2, 0,
            // 4, 7] become [-2, 0, 4] in a voice room and [-2, 0] otherwise.
            if (tabId != -2 && tabId != 0 && (tabId != 4 || !RoomTypeUtils2.isVoiceRoomType(roomType))) {
                continue
            }
            analytics.add(tabId)
        }
        val fetchData2: MultiRoomThemeViewModel2.FetchData = vm.fetchData(roomType, topTabType, analytics)
        if (!fetchData2.suitList.isEmpty() || !fetchData2.atmosphereList.isEmpty() || !fetchData2.themeMap.isEmpty()) {
            val selectedTabIds = ArrayList<Int>()
            val it2: Iterator<Int> = analytics.iterator()
            while (it2.hasNext()) {
                val tabId2 = it2.next()
                // Tab 0 takes its data from defaultTabData and other tabs from their per-type live
                // data; a tab whose data is null or empty is logged and left out.
                if (tabId2 == 0) {
                    val collection = vm.defaultTabData.value
                    if (collection != null && !collection.isEmpty()) {
                        selectedTabIds.add(tabId2)
                        continue
                    }
                } else {
                    val liveDataByType = vm.getLiveDataByType(tabId2)
                    if (liveDataByType != null) {
                        val data = liveDataByType.value as List<*>?
                        if (data != null && !data.isEmpty()) {
                            selectedTabIds.add(tabId2)
                            continue
                        }
                    }
                }
                LogFacade.warn("MultiRoomThemeVM", "showSubTabs() $tabId2 tab is data empty")
            }
            val copyList = ListUtils.copyList(selectedTabIds)
            // -2 always goes first in the published list, whether or not it has data.
            copyList.add(0, -2)
            LiveDataUtils.emitValue(vm.selectedTabIds, copyList)
            vm.updateSuitSelectedStatus2()
            // dataLoaded is emitted before the SUCCESS state.
            LiveDataUtils.emitLater(true, vm.dataLoaded)
            LiveDataUtils.emitLater(LoadState.SUCCESS, vm.loadState)
        } else {
            LiveDataUtils.emitLater(LoadState.EMPTY, vm.loadState)
            YYLog.error("MultiRoomThemeVM", "doFetchData() is empty")
        }
    }
}
