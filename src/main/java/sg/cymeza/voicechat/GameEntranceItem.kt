package sg.cymeza.voicechat

import sg.dalvadex.live.component.livegame.proto.InterActEntrance

/** An interactive game entrance of the live room's function list; a click opens its page (ClickActionHandler kind 2). */
class GameEntranceItem(@JvmField val holder: RelationListHolder, @JvmField val gameInfo: InterActEntrance) {
    fun activity(): ActivityWrapper = holder.activityWrapper
}
