package sg.cymeza.voicechat;

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag;

import java.util.List;

/** Gets the prepare page's room tags: the cached list on 200, an empty one otherwise. */
public interface RoomTagListener extends PrepareDataListener {
    void onResult(int resCode, List<RoomTag> tags);
}
