package sg.cymeza.voicechat;

/**
 * The callback PushProcessor hands its check-sent request; nothing calls a member of it.
 */
public interface CheckSentCallback {
}
