/*
 * Read-only view of whether playback is running and whether it is muted.
 */
package sg.cymeza.voicechat;

public interface PlaybackState2 {
    boolean isMuted();

    boolean isPlaying();
}
