/*
 * Configures a room list pull builder with fixed creator params, a fetch count of 20, and
 * load-more taken from the enabled flag.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.roompull.data.RoomCreatorParams

internal class RoomPullConfigurer(
    private val enabled: Boolean
) : Function1<RoomListPullBase.RoomPullBuilder<Any?>, Unit> {
    override fun invoke(builder: RoomListPullBase.RoomPullBuilder<Any?>) {
        builder.roomCreatorParams = RoomCreatorParams(1002)
        builder.loadMore = enabled
        builder.fetchCount = 20
    }
}
