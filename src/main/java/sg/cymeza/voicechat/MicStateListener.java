/*
 * Extends AudioCallback2 with two callbacks: one carrying the new muted flag and one with no
 * arguments for stop.
 */
package sg.cymeza.voicechat;

public interface MicStateListener extends AudioCallback2 {
    void onMuteChanged(boolean muted);
    void onStopped();
}
