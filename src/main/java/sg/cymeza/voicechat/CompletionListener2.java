/*
 * Single-method callback whose method takes no arguments and returns nothing.
 */
package sg.cymeza.voicechat;

public interface CompletionListener2 {
    void onComplete();
}
