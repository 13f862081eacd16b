package sg.cymeza.voicechat;

/**
 * Listener with a single onReady callback, added to BaseListener's members.
 */
public interface ReadyListener extends BaseListener {
    void onReady();
}
