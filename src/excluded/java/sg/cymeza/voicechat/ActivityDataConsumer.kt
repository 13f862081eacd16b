package sg.cymeza.voicechat

import java.lang.ref.WeakReference
import sg.dalvadex.live.LiveVideoOwnerActivity
import sg.dalvadex.live.setting.BlacklistManagerActivity

/**
 * kind selects the host: 0 means LiveVideoOwnerActivity receiving a VoiceChatEvent, and any other
 * value means BlacklistManagerActivity receiving a friend list. A mismatched host fails the cast.
 */
class ActivityDataConsumer(
    @JvmField val host: CompatBaseActivity, @JvmField val kind: Int
) : ResultConsumer<Any?> {
    override fun onResult(result: Any?) {
        if (kind != 0) {
            val activity = host as BlacklistManagerActivity
            val list = result as List<FriendData?>?
            val adapter = activity.adapter
            // The result is ignored while there is no adapter. Once one exists, a null list
            // throws.
            if (adapter != null) {
                adapter.setItems(list!!)
            }
            return
        }
        val activity = host as LiveVideoOwnerActivity
        val event = result as VoiceChatEvent
        val reference: WeakReference<LiveVideoOwnerActivity> = LiveVideoOwnerActivity.currentInstance
        activity.getLiveRoomUiComponent()
    }
}
