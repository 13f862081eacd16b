package sg.cymeza.voicechat;

/** The process-wide gift data holder, which is GiftManager2. */
public final class GiftDataCenter {
    private GiftDataCenter() {
    }

    public static GiftManager2 getInstance() {
        return GiftManager2.getInstance();
    }
}
