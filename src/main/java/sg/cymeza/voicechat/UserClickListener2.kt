/*
 * Forwards a tap on a multi-mic list row to the adapter's listener as an update with the bound
 * user info, then reports the tap.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter

/**
 * 点击监听器封装类
 */
class UserClickListener2(
    val myListAdapter: MultiMicListAdapter,
    val clickData: UserInfoStruct,
    val holder: androidx.recyclerview.widget.RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        myListAdapter.listener?.let {
            holder.bindingAdapterPosition
            it.onUserUpdated(clickData)
        }
        // Reported on each tap, even when the adapter has no listener.
        RoomDetailReporter.reportFuncBtn("731")
    }

}
