package sg.cymeza.voicechat;

/** Told by the FPS time machine when a collection window starts (pause) and when it ends (resume). */
public interface Listener {
    void resume();

    void pause();
}
