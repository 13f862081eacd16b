package sg.cymeza.voicechat;

/** The room component that plays the full-screen animation of a special gift. */
public interface GiftAnimComponent extends BaseCallbacks {
    void playGiftAnim(SpecialGiftEntity gift);
}
