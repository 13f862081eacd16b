package sg.cymeza.voicechat;

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTitle;

import java.util.List;

/** Gets the prepare page's room titles: the cached list on 200, an empty one otherwise. */
public interface RoomTitleListener extends PrepareDataListener {
    void onResult(int resCode, List<RoomTitle> titles);
}
