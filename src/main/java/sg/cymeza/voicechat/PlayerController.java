/*
 * Declares playback control over a Uri source, with each method returning a boolean.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

/**
 * A common Playback Controller interface
 *
 */
public interface PlayerController {

    boolean setDataSource(Uri uri);

    boolean isPlaying();

    boolean isPaused();

    boolean isPrepared();

    boolean stop();
}
