package sg.cymeza.voicechat;

/**
 * Adds no methods of its own beyond FetchCallback.
 */
public interface VoiceEventListener extends FetchCallback {
}
