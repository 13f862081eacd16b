/*
 * Routes an observed value by kind: a non-zero kind feeds a user list to a blacklist screen's
 * adapter, and kind 0 asks the live owner screen for its room UI component.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import java.lang.ref.WeakReference
import sg.dalvadex.live.LiveVideoOwnerActivity
import sg.dalvadex.live.setting.BlacklistManagerActivity
import sg.dalvadex.live.setting.blacklist.BlacklistViewModel

class ActivityDataConsumer(
    @JvmField val host: CompatBaseActivity<*>, @JvmField val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind != 0) {
            val activity = host as BlacklistManagerActivity
            @Suppress("UNCHECKED_CAST")
            val list = value as List<BlacklistViewModel.UserItem>?
            val adapter = activity.adapter
            if (adapter != null) {
                // A null value with an adapter present throws through !!; with no adapter the
                // value is dropped.
                adapter.setItems(list!!)
            }
            return
        }
        val activity = host as LiveVideoOwnerActivity
        val reference: WeakReference<LiveVideoOwnerActivity> = LiveVideoOwnerActivity.currentInstance
        activity.getLiveRoomUiComponent()
    }
}
