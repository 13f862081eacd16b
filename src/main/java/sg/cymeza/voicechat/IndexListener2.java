/*
 * Callback that an index holder calls with the new index.
 */
package sg.cymeza.voicechat;

public interface IndexListener2 {
    void onIndexChanged(int i);
}
