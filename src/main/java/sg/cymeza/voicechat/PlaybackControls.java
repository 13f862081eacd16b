/*
 * Adds play, pause, stop and release to what ReadyListener requires.
 */
package sg.cymeza.voicechat;

public interface PlaybackControls extends ReadyListener {
    void play();
    void pause();
    void stop();
    void release();
}
