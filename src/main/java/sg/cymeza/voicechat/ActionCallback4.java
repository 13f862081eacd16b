/*
 * Callback with no arguments and no result, run only for its side effect.
 */
package sg.cymeza.voicechat;

public interface ActionCallback4 {
    void run();
}
