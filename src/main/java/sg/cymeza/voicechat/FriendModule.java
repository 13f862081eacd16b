package sg.cymeza.voicechat;

/** The friend module that SdkEventListener refreshes for the signed-in uid; its body is lost, so it records and logs. */
public final class FriendModule {
    public int uid;

    public static final class Holder {
        public static final FriendModule instance = new FriendModule();
    }

    public void refresh(int uid) {
        this.uid = uid;
        LogFacade.info("FriendModule", "refresh uid=" + uid);
    }
}
