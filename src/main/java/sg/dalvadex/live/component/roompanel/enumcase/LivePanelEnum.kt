package sg.dalvadex.live.component.roompanel.enumcase

/** Kinds of notify panel shown in a live room: the room-entry tips in three sizes and the common notice. */
enum class LivePanelEnum {
    EnterRoomTipPanel,
    EnterRoomTipAndSmallPanel,
    EnterRoomTipAndMediumPanel,
    EnterRoomTipAndBigPanel,
    CommonNotifyPanel
}
