package sg.cymeza.voicechat

import android.view.View
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag

/** Click on a room tag row: selects the tag in the adapter and tells the adapter's listener. */
class RoomTagClickListener(val adapter: RoomTagAdapter, val tag: RoomTag) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.updateSelectedTag(tag)
        adapter.tagSelectListener.onTagChanged(tag)
    }
}
