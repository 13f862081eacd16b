package sg.cymeza.voicechat;

/** What a {@link RequestHandler} chain gives back for a request: an empty result when no handler answers more. */
public final class HandlerResult {
}
