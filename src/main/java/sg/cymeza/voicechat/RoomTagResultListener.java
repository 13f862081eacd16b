package sg.cymeza.voicechat;

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag;

import java.util.List;

/** Receives the room tags of the prepare page with the request's result code (200 on success). */
public interface RoomTagResultListener {
    void onResult(int code, List<RoomTag> tags);
}
