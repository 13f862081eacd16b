/*
 * Listener with two callbacks, each of which receives an int position.
 */
package sg.cymeza.voicechat;

public interface IndexListener {

    void onIndexSelected(int position);

    void onIndexChanged(int position);
}
