package sg.dalvadex.live.component.roompanel.enumcase

import android.content.Context
import sg.cymeza.voicechat.BaseBannerPanel
import sg.cymeza.voicechat.CommonNotifyPanel as NotifyPanel
import sg.cymeza.voicechat.EnterRoomTipPanel as EnterTipPanel

/** Kinds of notify panel shown in a live room: the room-entry tips in four sizes and the common notice. */
enum class LivePanelEnum {
    EnterRoomTipPanel {
        override fun instance(context: Context?): BaseBannerPanel = EnterTipPanel(context, EnterTipPanel.SIZE_NORMAL)
    },
    EnterRoomTipAndSmallPanel {
        override fun instance(context: Context?): BaseBannerPanel = EnterTipPanel(context, EnterTipPanel.SIZE_SMALL)
    },
    EnterRoomTipAndMediumPanel {
        override fun instance(context: Context?): BaseBannerPanel = EnterTipPanel(context, EnterTipPanel.SIZE_MEDIUM)
    },
    EnterRoomTipAndBigPanel {
        override fun instance(context: Context?): BaseBannerPanel = EnterTipPanel(context, EnterTipPanel.SIZE_BIG)
    },
    CommonNotifyPanel {
        override fun instance(context: Context?): BaseBannerPanel = NotifyPanel(context)
    };

    /** A new, not yet initialised panel of this kind. */
    abstract fun instance(context: Context?): BaseBannerPanel
}
