package sg.cymeza.voicechat;

/**
 * Parameterless callback with one run method and no result.
 */
public interface Callback3 {
    void run();
}
