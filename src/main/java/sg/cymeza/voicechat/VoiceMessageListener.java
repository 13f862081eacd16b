/*
 * Callbacks for voice messages: receiving and sending, with a VoiceMessageCallback for each, plus
 * play and record state changes, closing, and progress.
 */
package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImVoiceMessage;

public interface VoiceMessageListener {
    void onVoiceMessageReceive(ImVoiceMessage imVoiceMessage, VoiceMessageCallback callback);

    void onPlayingChanged(boolean playing);

    void onRecordingChanged(boolean recording);

    void onVoiceClosed();

    void onVoiceMessageSend(ImVoiceMessage imVoiceMessage, VoiceMessageCallback callback);

    void onProgress(long progress);
}
