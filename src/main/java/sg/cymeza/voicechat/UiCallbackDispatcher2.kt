/*
 * Runs one of three UI callbacks chosen by kind, casting target and the argument without checking.
 * Kind 0 reapplies the voice room mic layout and notifies the registered listeners. Kind 1 merges
 * activity entrance items into the bottom entry view model, keyed by item type. Any other kind
 * copies a set of selected tag positions into the tag adapter and rebuilds the tag layout.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.multiroomtheme.MultiRoomThemeComponent
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout
import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.entries.activities.LiveActivityComp
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment
import sg.dalvadex.live.room.prepare.tags.taglayout.TagFlowLayout

/**
 * 按 kind 分发的回调：0 更新语音房麦位布局，1 更新底部活动入口，其它同步已选标签。
 */
class UiCallbackDispatcher2(val target: Any, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                val component: MultiRoomThemeComponent = target as MultiRoomThemeComponent
                val event: MultiRoomThemeStruct? = p1 as MultiRoomThemeStruct?
                if ((event != null)) {
                    val previewing: Boolean = event.previewing
                    YYLog.info("MultiRoomThemeComponent", (((((("showMicLayoutChange type:" + event.type) + ", id:") + event.id) + "\uff0c isPreviewing:") + previewing) + ", curPreViewIsFloat:null"))
                    // All of the layout work below runs only when the session is a voice room.
                    val isStateValid: Boolean = RoomHelper.getSessionState().isVoiceRoom()
                    YYLog.info("MultiRoomThemeComponent", ("updateVoiceRoomMicLayout isStateValid:" + isStateValid))
                    if (isStateValid) {
                        // If the chat panel controller or its multi-frame layout is missing, the
                        // callback returns before any layout change is made.
                        val chatFrameController: ChatPanelController? = (component.component as ServiceRegistry).get(ChatPanelController::class.java)
                        if ((chatFrameController == null)) return
                        val multiFrameLayout: MultiFrameLayout? = chatFrameController.getMultiFrameLayout()
                        if ((multiFrameLayout == null)) return
                        // The item view config is regenerated before the change check, so this
                        // step still runs even when the layout turns out to be unchanged.
                        VoiceItemViewConfigs.generateVoiceItemViewConfigByType(VoiceItemViewConfigs.GenerateItemParam())
                        // An unchanged layout returns early, which skips the bus event and every
                        // listener callback below.
                        if (!multiFrameLayout.layoutHelper.hasChanged()) {
                            YYLog.info("MultiRoomThemeComponent", "updateVoiceRoomMicLayout layout not change")
                            return
                        }
                        // The new layout is applied before the bus event and the callbacks, so
                        // listeners that read the frame params see the updated values.
                        multiFrameLayout.applyMultiModeLayout()
                        component.postBus.post(ComponentBusEvent.EVENT_ON_MULTI_FRAME_LAYOUT_PARAM_CHANGED, null)
                        val volumeCtrl = MicControllerFactory.getMicConnectController()
                        volumeCtrl.refreshLayout()
                        // Each listener below is looked up in the component's registry and called
                        // only if it is registered. They are called in the order written.
                        val multiRoomCallback: MultiRoomCallback? = component.component.get(MultiRoomCallback::class.java)
                        if ((multiRoomCallback != null)) multiRoomCallback.onMicLayoutChanged()
                        val volumeCtrl2: RoomCallbacks? = component.component.get(RoomCallbacks::class.java)
                        if ((volumeCtrl2 != null)) volumeCtrl2.onLayoutChanged()
                        val guestView: MultiRoomGuestView? = component.component.get(MultiRoomGuestView::class.java)
                        if ((guestView != null)) guestView.onGuestListCleared()
                        val voiceChatCallback: VoiceChatCallback? = component.component.get(VoiceChatCallback::class.java)
                        if ((voiceChatCallback != null)) voiceChatCallback.onRetry()
                        val chatStateListener: ChatStateListener? = component.component.get(ChatStateListener::class.java)
                        if ((chatStateListener != null)) chatStateListener.onStart()
                        val lifecycle: ComponentLifecycle? = component.component.get(ComponentLifecycle::class.java)
                        if ((lifecycle != null)) lifecycle.onRefresh()
                        val lifecycle2: Lifecycle2? = component.component.get(Lifecycle2::class.java)
                        if ((lifecycle2 != null)) lifecycle2.onReset()
                    }
                }
            }
            1 -> {
                val comp: LiveActivityComp = target as LiveActivityComp
                val pair: Pair<List<ActCenterEnterance>?, String?> = p1 as Pair<List<ActCenterEnterance>?, String?>
                val actCenterList: List<ActCenterEnterance>? = pair.first
                val filter: String? = pair.second
                val list: MutableList<ListItem2> = ArrayList<ListItem2>()
                // A null entrance list counts as size 0 and adds no entrance items.
                val actCenterSize: Int = (if ((actCenterList == null)) 0 else actCenterList.size)
                if ((actCenterSize > 0)) {
                    requireNotNull(actCenterList)
                    // One entrance adds a single EnterranceItem. With three entrances, for
                    // example, the list gets an EnterranceItem for the first one, followed by an
                    // ActCenterEntranceItem that holds all three.
                    val enter: ListItem2 = (if ((actCenterSize == 1)) EnterranceItem(actCenterList.get(0)) else {
                        list.add(EnterranceItem(actCenterList.get(0)))
                        ActCenterEntranceItem(actCenterList)
                    })
                    list.add(enter)
                }
                if (UtilKt.isNotEmptyString(filter)) {
                    requireNotNull(filter)
                    // A non-empty filter adds an EntranceListData item that holds the filter and
                    // the activity view model's current data, or an empty list when that data is
                    // null.
                    val datas = comp.getActivityViewModel().datas.value ?: emptyList()
                    val entranceListData: EntranceListData = EntranceListData(filter, datas)
                    list.add(entranceListData)
                }
                val entryViewModel = comp.entryViewModel
                if (list.isNotEmpty()) {
                    val viewModel: BottomEntryViewModel = entryViewModel.value
                    val datasHolder = viewModel.datasHolder
                    val datas: MutableMap<Any, ListItem2>? = datasHolder.value
                    val tag: String = viewModel.tag
                    // Items are stored by their type, so a later item with the same type replaces
                    // the earlier one. An existing map is changed in place and its holder's last
                    // value is emitted again. Otherwise a new LinkedHashMap, which keeps insertion
                    // order, is emitted as the holder's value.
                    if ((datas != null)) {
                        list.forEach {
                            LogFacade.info(tag, "addEntry2 type:" + it + ' ')
                            datas.put(it.type, it)
                        }
                        BaseViewModel.reemitLast(datasHolder, false)
                    } else {
                        val newDatas: MutableMap<Any, ListItem2> = LinkedHashMap()
                        list.forEach {
                            LogFacade.info(tag, "addEntry3 type:" + it + ' ')
                            newDatas.put(it.type, it)
                        }
                        BaseViewModel.emitValue(datasHolder, newDatas)
                    }
                }
                // 列表中没有的入口类型从视图模型中移除
                for (type in listOf(1, 2, 3)) {
                    if (list.none { it.type == type }) {
                        entryViewModel.value.removeType(type)
                    }
                }
            }
            else -> {
                // The selected positions replace the adapter's set wholesale rather than being
                // merged into it.
                val fragment: LiveVideoPrepareFragment = target as LiveVideoPrepareFragment
                val selected: Set<Int> = p1 as Set<Int>
                LogFacade.verbose("LiveVideoPrepareFragment", ("select tags size=" + selected.size))
                val tagAdapter = fragment.tagAdapter
                // With no tag adapter, the selection is logged and then dropped.
                if ((tagAdapter != null)) {
                    val internalSet = tagAdapter.selectedPositions
                    internalSet.clear()
                    internalSet.addAll(selected)
                    val listener = tagAdapter.listener as TagFlowLayout?
                    if (listener != null) {
                        // The layout's cached selected views and child views are cleared before
                        // relayout, which rebuilds them from the adapter's new selection.
                        listener.selectedViews.clear()
                        listener.childViews.clear()
                        listener.relayout()
                    }
                }
            }
        }
    }
}
