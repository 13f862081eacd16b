package sg.cymeza.voicechat;

/** A voice message row being played; told when its playback stops so it can show the idle state again. */
public interface VoiceMessageCallback {
    void onStop3();
}
