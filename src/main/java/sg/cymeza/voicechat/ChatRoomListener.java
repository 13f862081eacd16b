/*
 * Listener contract for a chat room: lifecycle events, invites, the seat list and mic control,
 * room info, messages and the current role.
 */
package sg.cymeza.voicechat;

import java.util.List;

public interface ChatRoomListener extends BaseCallbacks {
    void onStart();

    void onLeave();

    void onRefresh();

    void onInvite(BlastEntity params, int before_live);

    void onReset();

    void setMicEnabled(int position, boolean mute);

    List<BlastEntity> getSeatList();

    void onRoomInfo(ComboEntity timer);

    void onMessage(String timer);

    int getRole();
}
