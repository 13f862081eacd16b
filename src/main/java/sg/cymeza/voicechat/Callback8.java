/*
 * Contract for a callback with no arguments and no result, signalling completion.
 */
package sg.cymeza.voicechat;

public interface Callback8 {
    void onComplete();
}
