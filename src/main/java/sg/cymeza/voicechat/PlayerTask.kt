/*
 * A Runnable that defers one of three actions on an untyped player and argument, chosen by type:
 * set an animation data source, start an AnimationPlayer, or deliver room tags. The casts in run
 * throw ClassCastException if the objects passed do not match the type.
 */
package sg.cymeza.voicechat

import com.tencent.qgame.animplayer.AnimLayerConfig

class PlayerTask(
    private val type: Int,
    private val player: Any,
    private val arg: Any) : Runnable {
    override fun run() {
        // Any type other than 0 or 2, such as 1, takes the room-tag branch.
        when (type) {
            POOL_TYPE_COMBO_PLAYER -> setDataSource(
                player as AnimLayerConfig,
                arg as MediaDataSource
            )
            // The start an AnimationPlayer deferred until its surface was ready.
            POOL_TYPE_ANIM_START -> (player as AnimationPlayer).dispatch(arg as MediaDataSource)
            else -> fetchRoomPrepareData(
                player as CachedTagCallback,
                arg as RoomTagListener
            )
        }
    }

    companion object {
        const val POOL_TYPE_COMBO_PLAYER = 0
        const val POOL_TYPE_ANIM_START = 2

        private fun setDataSource(player: AnimLayerConfig, dataSource: MediaDataSource) {
            try {
                player.setDataSource(dataSource)
            } catch (thr: Throwable) {
                LogFacade.error("AnimPlayer.AudioPlayer", "Audio exception=$thr", thr)
                player.release()
            }
        }

        private fun fetchRoomPrepareData(handler: CachedTagCallback, callback: RoomTagListener) {
            val info = handler.cache
            // Cached tags are returned at once with code 200; a fetch starts only when the cache
            // is empty.
            if (info.roomTags.size > 0) {
                callback.onResult(
                    200,
                    info.roomTags
                )
            } else {
                info.fetchRoomPrepareData(callback)
            }
        }
    }
}
