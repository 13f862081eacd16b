/*
 * Controls a live room session: connecting, entering and leaving rooms, permission and state
 * queries, and release.
 */
package sg.cymeza.voicechat;

public interface LiveRoomController {
    boolean hasPermission(String permission);
    boolean isConnected();
    void connect();
    boolean isInRoom();
    void enterRoom(String roomId);
    void leaveRoom();
    HttpClient getHttpClient();
    boolean isLive();
    boolean isRoomJoined(String roomId);
    RoomInfo2 getRoomInfo();
    void release();
}
