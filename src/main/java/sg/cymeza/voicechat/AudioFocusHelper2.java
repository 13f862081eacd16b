/*
 * Marks an audio focus request builder to pause instead of being ducked, and returns the builder
 * for chaining.
 */
package sg.cymeza.voicechat;

import android.media.AudioFocusRequest;

public final class AudioFocusHelper2 {
    public static AudioFocusRequest.Builder setWillPauseWhenDucked(AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(true);
    }

}
