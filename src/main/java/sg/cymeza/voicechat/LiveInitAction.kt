/*
 * Function object whose behaviour depends on the type fixed at construction. Type 0 only casts the
 * argument to RoomTag, and type 1 returns the result of a LiveLibSettings report call. Any other
 * value fills a TypeRegistry with controller classes and returns Unit.
 */
package sg.cymeza.voicechat

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import sg.dalvadex.live.room.LiveLibSettings
import sg.dalvadex.live.room.controllers.ModelLiveType
import sg.dalvadex.live.room.controllers.ModelRole

class LiveInitAction(@JvmField val type: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when(type) {
            0 -> {
                (p1 as RoomTag)
                Unit
            }
            1 -> {
                (p1 as LiveLibSettings)
                p1.reportStopReasonOwnerUidNotMatch()
            }
            else -> {
                (p1 as ProviderHolder2.TypeRegistry).apply {
                    // Only this class is limited to MULTI rooms; the other classes cover every
                    // live type.
                    register(RoomControllerSet::class.java, ModelRole.ALL, ModelLiveType.MULTI)
                    register(LiveWatchReporter::class.java, ModelRole.ALL, ModelLiveType.ALL)
                    register(RoomStayTracker::class.java, ModelRole.ALL, ModelLiveType.ALL)
                    register(LiveFloatController::class.java, ModelRole.ALL, ModelLiveType.ALL)
                    register(LiveChatBuffer::class.java, ModelRole.ALL, ModelLiveType.ALL)
                    // The flag is read on each invoke, so this registration follows the flag's
                    // current value.
                    if (ChatRoomPushLifecycle.featureEnabled) {
                        register(ChatRoomPushLifecycle::class.java, ModelRole.ALL, ModelLiveType.ALL)
                    }
                    register(MediaForegroundController::class.java, ModelRole.ALL, ModelLiveType.ALL)
                }
                Unit
            }
        }
    }
}
