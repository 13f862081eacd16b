/*
 * Binds chat-group rows in a RecyclerView. createViewHolder inflates the row layout into a
 * ChatGroupViewHolder. bindItem casts each item to ChatGroupInfo, fills the two images and the
 * title, then copies the owner, room id, title and background into a RoomStruct, so that a tap on
 * the row runs a RoomItemClickHandler with the holder as its listener.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.protocol.chat.ChatGroupInfo

class ChatGroupDelegate : BaseRecyclerBinder<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        return ChatGroupViewHolder(ChatGroupBinding.inflate(inflater, parent, false))
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw ClassCastException if this binder gets a holder it did not create or an
        // item that is not a ChatGroupInfo.
        val viewHolder = holder as ChatGroupViewHolder
        val chatGroupInfo = item as ChatGroupInfo
        viewHolder.chatGroupInfo = chatGroupInfo
        val viewBinding = viewHolder.viewBinding
        viewBinding.backgroundView.setImageUrl(chatGroupInfo.getBackUrl())
        viewBinding.frontView.setImageUrl(chatGroupInfo.getFrontUrl())
        viewBinding.titleView.text = chatGroupInfo.getText()
        val struct = RoomStruct()
        struct.ownerUid = chatGroupInfo.getOwner()
        struct.roomId = chatGroupInfo.getRoomid()
        struct.chatGroupTitle = chatGroupInfo.getText()
        struct.roomBgUrl = chatGroupInfo.getRoomBgUrl()
        val roomItemClickHandler = RoomItemClickHandler(struct, 60, viewHolder.c(), 66)
        roomItemClickHandler.listener = viewHolder
        // A new handler is set on every bind, which replaces the handler from the holder's earlier
        // item when the holder is recycled.
        viewBinding.root.setOnClickListener(roomItemClickHandler)
    }
}
