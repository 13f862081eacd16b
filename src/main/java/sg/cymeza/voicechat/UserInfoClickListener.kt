/*
 * Handles clicks on a mic-list entry. If the adapter has a listener, the bound user goes to its
 * onUserLeft. Function button "732" is reported on every click.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter

class UserInfoClickListener(
  @JvmField val adapter: MultiMicListAdapter,
  @JvmField val userInfo: UserInfoStruct,
  @JvmField val holder: androidx.recyclerview.widget.RecyclerView.ViewHolder
) : View.OnClickListener {
  override fun onClick(view: View) {
    // Without a listener, the position read and onUserLeft are skipped.
    adapter.listener?.let { listener ->
      holder.bindingAdapterPosition
      listener.onUserLeft(userInfo)
    }
    RoomDetailReporter.reportFuncBtn("732")
  }
}
