/*
 * Returns a new audio focus request builder created with focus-gain type 1.
 */
package sg.cymeza.voicechat;

import android.media.AudioFocusRequest;

public final class AudioFocusHelper {
    public static AudioFocusRequest.Builder createFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(1);
    }
}
