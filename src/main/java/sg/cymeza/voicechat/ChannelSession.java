package sg.cymeza.voicechat;

/**
 * The session an outer (FCM) channel sends through; ConfigStore is the one implementation.
 */
public interface ChannelSession {
}
