package sg.cymeza.voicechat;

/**
 * The App Check refresh manager's callback: it does nothing.
 */
public final class NoOpOperationCallback {
}
