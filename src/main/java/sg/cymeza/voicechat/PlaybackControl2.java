/*
 * A media control contract that adds availability checks, seeking, muting and start.
 */
package sg.cymeza.voicechat;

public interface PlaybackControl2 extends MediaControl {
    boolean isAvailable(int id);

    void seekTo(int position, int flag);

    void setMuted(boolean muted);

    void start();
}
