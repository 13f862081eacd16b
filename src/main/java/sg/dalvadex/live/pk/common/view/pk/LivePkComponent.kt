/*
 * A room component that registers the PK view models and observes two kinds of events: room-enter
 * and component-init events through PkEventHandler, and PK start events through PkEventHandler2.
 * Seat updates arrive through handleMicUpdateEvent for one seat or handleAllMicsUpdateEvent for a
 * list. Both act only while GuestPkSessionModel reports a PK playing, and both pass user seats to
 * updateBeanText. That method finds the seat view whose seatCount equals the uid and hands it the
 * value to show through requestSeat.
 */
package sg.dalvadex.live.pk.common.view.pk

import sg.cymeza.voicechat.ChatContext
import sg.cymeza.voicechat.ChatPanelController
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.CountdownViewModel
import sg.cymeza.voicechat.Event
import sg.cymeza.voicechat.GuestPkMicState
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.GuestPkMicInfo
import sg.cymeza.voicechat.GuestPkSessionModel
import sg.cymeza.voicechat.PkExternalViewModel
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.VoiceHolder
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.cymeza.voicechat.PkEventHandler
import sg.cymeza.voicechat.PkEventHandler2

/**
 * PK 组件：
 *
 * { 注册 PK 相关的 ViewModel }
 * { 监听进房事件 }
 * { 更新多人连麦麦位上的 PK 数值 }
 */
class LivePkComponent(help: ComponentHelp<*>)
    : BaseMvvmComponent(help) {
    
    /**
     * Each view model is obtained through createViewModelDelegate from this component's
     * viewModelStore.
     */
    private val pkViewModel by createViewModelDelegate(this, PkExternalViewModel::class, { viewModelStore }, null)

    private val countdownViewModel by createViewModelDelegate(this, CountdownViewModel::class, { viewModelStore }, null)
    private val voiceHolderViewModel by createViewModelDelegate(this, VoiceHolder::class, { viewModelStore }, null)

    /**
     * runPkSessionGuide compares the stored count against this value: with 1, the guide dialog
     * opens only while that count is still 0.
     */
    val MAX_PLAY_COUNT = 1 // PK 引导弹窗最多展示次数

    /**
     * Screen height in pixels, read once when the component is built; the !! throws if no display
     * metrics are returned.
     */
    val iv_smv_bottom_height = ResourceUtils.getDisplayMetrics2()!!.heightPixels
    override fun onCreate(pc: ChatContext) {
        super.onCreate(pc)
        // 进房成功、房间组件初始化
        val eventList = arrayOf<Event>(
            ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED,
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT
        )
        // Both events go to one PkEventHandler, with this component as the lifecycle owner.
        viewModel.observeEvents(
            this, eventList,
            PkEventHandler(this))


        pkViewModel.startEvents.observe(
            this,
            PkEventHandler2(this)
        )
    }

    override fun onDestroy(pc: ChatContext) {
        super.onDestroy(pc)
    }


    /**
     * * 辅助方法
     *
     * { 按 uid 获取多人连麦的单个麦位 view }
     * { 更新该麦位上的 PK 数值显示 }
     */
    fun updateBeanText(seatInfo: GuestPkMicInfo.User, type: LivePkPlayMainMode) {


       // If there is no component holder or no ChatPanelController, the layout is null and the
       // method returns on the next check.
       val cv= view.component?.get(ChatPanelController::class.java) as ChatPanelController?
        val fl_voice = cv?.getMultiFrameLayout()

        fl_voice ?: return
         // Maps the mode to the code that requestSeat receives: GROUP 4, ROOM 3, GUEST 2, any
         // other mode 1.
         val game = when (type) {
            LivePkPlayMainMode.GROUP -> 4
            LivePkPlayMainMode.ROOM -> 3
            LivePkPlayMainMode.GUEST -> 2
            else -> 1
        }

        val uid_toFind = seatInfo.uid

        // Code 2 (GUEST) shows charm and every other code shows bean, e.g. a guest-PK seat with
        // charm 120 and bean 50 shows 120.
        val showValue = when (game) {
            2 -> seatInfo.charm
            else -> seatInfo.bean
        }
        val isMvp = seatInfo.isMvp
        val teamSide = seatInfo.side

        // Collects the item views for the ids in MultiFrameLayout.micViewIds, skipping ids that
        // have no view.
        val frameItemSeatViews = MultiFrameLayout.micViewIds.mapNotNull {
            fl_voice.getItemView(it)
        }
        // Only the first view whose seatCount equals the uid is updated; when none matches,
        // nothing changes.
        val frameItem = frameItemSeatViews.firstOrNull {
            uid_toFind == it.seatCount
        }?.apply {
            LogFacade.info(
                "CommonPK_LivePkComponent", "updateBeanText: type=$game, frameItem.uid=${this.seatCount}, " +
                        "showValue=$showValue, isMvp=$isMvp， teamSide=$teamSide")

            // requestSeat gets the mode code and the chosen value, plus the full state with both
            // bean and charm, MVP flag and side.
            this.requestSeat(
                game,
                showValue,
                GuestPkMicState(seatInfo.bean, seatInfo.charm, isMvp,  teamSide),
            )
        }

    }

    /** The PK mode being played in this room: GUEST while a guest PK plays, else null. */
    private fun playingPkMode(): LivePkPlayMainMode? {
        val model = SessionModelManager.findModel(GuestPkSessionModel::class.java) as GuestPkSessionModel?
        return if (model?.isPkPlaying() == true) LivePkPlayMainMode.GUEST else null
    }

    /** One changed seat: a user seat's PK value is shown while a guest PK plays. */
    fun handleMicUpdateEvent(micInfo: GuestPkMicInfo) {
        // Returns without logging when no PK is playing.
        val mainMode = playingPkMode() ?: return
        LogFacade.info("CommonPK_LivePkComponent", "handleMicUpdateEvent: playingPkMode=$mainMode, micInfo=$micInfo")
        // playingPkMode yields only GUEST or null, so here the test reduces to whether the info is
        // a user seat.
        if (mainMode === LivePkPlayMainMode.GUEST && micInfo is GuestPkMicInfo.User) {
            updateBeanText(micInfo, mainMode)
        }
    }

    /** All seats of both sides and the viewers: every user seat's PK value is shown while a guest PK plays. */
    fun handleAllMicsUpdateEvent(guestPkMicsUpdate: List<GuestPkMicInfo>) {
        val mainMode = playingPkMode() ?: return
        LogFacade.info("CommonPK_LivePkComponent", "handleAllMicsUpdateEvent: playingPkMode=$mainMode, guestPkMicsUpdate=$guestPkMicsUpdate")
        // Non-user entries in the list are skipped one by one below.
        if (mainMode === LivePkPlayMainMode.GUEST && guestPkMicsUpdate.isNotEmpty()) {
            for (item in guestPkMicsUpdate) {
                if (item is GuestPkMicInfo.User) {
                    updateBeanText(item, mainMode)
                }
            }
        }
    }
}
