/*
 * Two-method contract with start and stop, neither taking arguments.
 */
package sg.cymeza.voicechat;

public interface PlaybackControl {
    void stop();

    void start();
}
