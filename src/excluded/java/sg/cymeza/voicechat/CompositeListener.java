package sg.cymeza.voicechat;

/**
 * Implements both interfaces without adding members.
 */
public final class CompositeListener implements RequestInterceptor, ResponseHandler2 {
}
