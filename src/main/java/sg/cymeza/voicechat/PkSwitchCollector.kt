/*
 * Turns each boolean from the line flow into a delayed guest-view reset, but only during a
 * multi-person live session.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.room.RoomHelper

/** 多人连线切换事件的收集器。 */
class PkSwitchCollector(
    val scope: CoroutineScope,
    val component: BaseMvvmComponent,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleSwitched(value)
    }

    /** 多人直播中切换为未连线时，延迟 500ms 后通知访客视图。 */
    suspend fun handleSwitched(value: Boolean) {
        LogFacade.info(scope.javaClass.toString(), "regAnyLiveLineEventSwitched:is anyLined?=$value")
        // Every event is logged first. Events outside a multi-live session stop here.
        if (!RoomHelper.getSessionState().isMultiLive()) {
            return
        }
        LogFacade.info("CommonPK_LivePkComponent", "handleAnyPkSwitchedEvent.collect=$value")
        // A true value means the room is still lined, so no action is taken.
        if (value) {
            return
        }
        delay(500L)
        // The guest view is looked up after the delay, and nothing happens if it is not registered
        // by then.
        component.params.get(MultiRoomGuestView::class.java)?.onGuestListCleared()
    }
}
