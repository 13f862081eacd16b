package sg.cymeza.voicechat;

/** Action behind a debug menu entry. */
public interface TabAction {
    void perform();

    boolean performWithResult();
}
