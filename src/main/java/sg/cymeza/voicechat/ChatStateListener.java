/*
 * Extends AudioCallback2 with start and reset callbacks and an int state getter.
 */
package sg.cymeza.voicechat;

public interface ChatStateListener extends AudioCallback2 {

    void onStart();

    void onReset();

    int getState();
}
