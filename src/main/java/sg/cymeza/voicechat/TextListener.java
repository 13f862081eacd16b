/*
 * Extends BaseCallbacks with a single callback that carries one string.
 */
package sg.cymeza.voicechat;

public interface TextListener extends BaseCallbacks {
    void onMessage(String str);
}
