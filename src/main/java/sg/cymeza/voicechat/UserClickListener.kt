package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.aidl.UserInfoStruct

class UserClickListener(private val owner: MultiMicListAdapter, private val userInfo: UserInfoStruct, private val holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) : View.OnClickListener {
  override fun onClick(v: View?) {
    val listener = owner.listener
    if (listener != null) {
      // The holder position is read before the join callback. Nothing happens when the adapter has no
      // listener.
      holder.bindingAdapterPosition
      listener.onUserJoined(userInfo)
    }
  }
}
