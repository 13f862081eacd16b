/*
 * Runnable that sets a voice message view's time label to the given text. The update happens only
 * while the view's media player exists and is playing, so an update that arrives after playback
 * stops is dropped.
 */
package sg.cymeza.voicechat;

import android.media.MediaPlayer;

public final class UpdateTextTask implements Runnable {
    public final VoiceMessageView owner;
    public final String text;

    public UpdateTextTask(VoiceMessageView owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public final void run() {
        final VoiceMessageView voiceMessageView = this.owner;
        final MediaPlayer mediaPlayer = voiceMessageView.getMediaPlayer();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            voiceMessageView.getBinding().tvTime.setText(this.text);
        }
    }
}
