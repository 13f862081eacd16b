/*
 * Requests audio focus for a stream type and reacts to focus changes. requestFocus builds its
 * focus request once and reuses it after that. The system then calls onAudioFocusChange, which
 * lowers or restores the player's volume, logs the change, and updates the listener's focused flag
 * before asking it to re-check its mute state. audioManager must be set before requestFocus is
 * called; player and listener may stay null.
 */
package sg.cymeza.voicechat;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.lorlator.mobile.mediasdk.YYMedia;

public final class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    /**
     * On API 26 and later, attributes and focusRequest are built on the first requestFocus call
     * and then kept, so later calls with a different stream type reuse the first request.
     */
    public AudioAttributes attributes;
    public AudioManager audioManager;
    public AudioFocusRequest focusRequest;
    public AudioDeviceManager2 listener;
    public YYMedia player;

    @Override
    public final void onAudioFocusChange(int i) {
        String str = "AudioFocusManager";
        String focusChangeText;
        switch (i) {
            // A transient loss that allows ducking lowers playback volume to 30, and a full gain
            // (case 1) restores it to 100; the other codes only change the log text.
            case -3:
                YYMedia yYMedia = this.player;
                if (yYMedia != null) {
                    yYMedia.setPlayVolume(30);
                }
                focusChangeText = "Focus Loss Transient Can Duck";
                break;
            case -2:
                focusChangeText = "Focus Loss Transient";
                break;
            case -1:
                focusChangeText = "Focus Loss";
                break;
            case 1:
                YYMedia player = this.player;
                if (player != null) {
                    player.setPlayVolume(100);
                }
                focusChangeText = "Focus Gain";
                break;
            case 2:
                focusChangeText = "Focus Gain Transient";
                break;
            case 3:
                focusChangeText = "Focus Gain Transient May Duck";
                break;
            case 4:
                focusChangeText = "Focus Gain Transient Exclusive";
                break;
            // Unknown codes are logged by their numeric value.
            default:
                focusChangeText = Integer.toString(i);
                break;
        }
        StringBuilder sb = new StringBuilder("AudioFocus changed:");
        sb.append(focusChangeText);
        Log.d("AudioFocusManager", sb.toString());
        AudioDeviceManager2 listener = this.listener;
        if (listener != null) {
            // Only codes -2, -1, 1 and 2 can reach togglePlayerMute; -3, 3, 4 and unknown codes
            // return without touching the listener.
            if (i == -2 || i == -1) {
                listener.focused = false;
            } else if (i == 1 || i == 2) {
                listener.focused = true;
                // On a gain while the app is in the background, the focused flag is still set, but
                // the mute state is kept as it is and only logged.
                if (listener.inBackground) {
                    StringBuilder sb2 = new StringBuilder("togglePlayerMute: BG:");
                    sb2.append(listener.inBackground);
                    sb2.append(", Focus:");
                    sb2.append(listener.focused);
                    sb2.append(", Muted:");
                    sb2.append(listener.playDisabled);
                    sb2.append(" keep");
                    Log.d(str, sb2.toString());
                    return;
                }
            } else {
                return;
            }
            listener.togglePlayerMute();
        }
    }

    public final int requestFocus(int i) {
        int requestAudioFocus;
        int i2;
        int contentType = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this.focusRequest == null) {
                if (this.attributes == null) {
                    AudioAttributes.Builder builder = new AudioAttributes.Builder();
                    // Stream types 0 and 6 map to usage 2 with content type 1, type 2 maps to
                    // usage 6 with content type 4, and type 3 maps to usage 1 with content type 2.
                    // Any other type logs an error and uses 0 for both.
                    if (i == 0 || i == 6) {
                        i2 = 2;
                    } else {
                        if (i == 2) {
                            i2 = 6;
                        } else if (i == 3) {
                            i2 = 1;
                        } else {
                            String tag = "AudioFocusManager";
                            StringBuilder stringBuilder = new StringBuilder("getAudioAttributesUsage(");
                            stringBuilder.append(i);
                            stringBuilder.append(") not supported");
                            Log.e(tag, stringBuilder.toString());
                            i2 = 0;
                        }
                    }
                    AudioAttributes.Builder usage = builder.setUsage(i2);
                    if (!(i == 0 || i == 6)) {
                        if (i == 2) {
                            contentType = 4;
                        } else if (i == 3) {
                            contentType = 2;
                        } else {
                            contentType = 0;
                            StringBuilder stringBuilder2 = new StringBuilder("getAudioAttributesContentType(");
                            stringBuilder2.append(i);
                            stringBuilder2.append(") not supported");
                            Log.e("AudioFocusManager", stringBuilder2.toString());
                        }
                    }
                    this.attributes = usage.setContentType(contentType).build();
                }
                // The built request registers this object as its change listener, so focus changes
                // come back to onAudioFocusChange.
                this.focusRequest = AudioFocusHelper2.setWillPauseWhenDucked(
                        AudioFocusHelper.createFocusRequestBuilder().setAudioAttributes(this.attributes))
                        .setOnAudioFocusChangeListener(this).build();
            }
            requestAudioFocus = this.audioManager.requestAudioFocus(this.focusRequest);
        } else {
            // Before API 26 the stream type goes straight to the older requestAudioFocus with a
            // permanent-gain hint, and the cached request is not used.
            requestAudioFocus = this.audioManager.requestAudioFocus(this, i, AudioManager.AUDIOFOCUS_GAIN);
        }
        // The AudioManager's result code is returned unchanged.
        return requestAudioFocus;
    }
}
