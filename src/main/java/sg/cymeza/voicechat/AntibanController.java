package sg.cymeza.voicechat;

/** An overwall link that serves the anti-block address configuration (a WebsocketAddrProvider when it has addresses). */
public interface AntibanController {
    LiveRoomBridge getConfigProvider();
}
