/*
 * Adds one callback, onReady, to AudioCallback2.
 */
package sg.cymeza.voicechat;

public interface ReadyListener2 extends AudioCallback2 {
    void onReady();
}
