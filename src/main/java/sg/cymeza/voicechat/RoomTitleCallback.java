/*
 * Callback that receives a result code and a RoomTitle list; it also extends ListProvider of
 * RoomTitle.
 */
package sg.cymeza.voicechat;

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTitle;

import java.util.List;

public interface RoomTitleCallback extends ListProvider<RoomTitle> {
    void onResult(int resCode, List<RoomTitle> titles);
}
