package sg.cymeza.voicechat;

/**
 * Listener with a single onReady callback, added to Tag2.
 */
public interface ReadyListener extends Tag2 {
    void onReady();
}
