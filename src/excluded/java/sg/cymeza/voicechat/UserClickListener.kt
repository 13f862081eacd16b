package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.aidl.UserInfoStruct

class UserClickListener(private val owner: MultiMicListAdapter, private val userInfo: UserInfoStruct, private val holder: BaseViewHolder) : View.OnClickListener {
  override fun onClick(v: View?) {
    val listener = owner.listener
    if (listener != null) {
      // holder.c() runs before the join callback. Nothing happens when the adapter has no
      // listener.
      holder.c()
      listener.onUserJoined(userInfo)
    }
  }
}
