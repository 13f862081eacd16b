package sg.cymeza.voicechat;

/** The process-wide gift data holder, which is GiftManager2. */
public final class GiftManager {
    private GiftManager() {
    }

    public static GiftManager2 getInstance() {
        return GiftManager2.getInstance();
    }
}
