package sg.cymeza.voicechat;

/** The room component that shows gift banners: combo banners and blast effects. */
public interface GiftShowComponent extends BaseCallbacks {
    void showCombo(ComboEntity combo);

    void showBlast(BlastEntity blast, int count);
}
