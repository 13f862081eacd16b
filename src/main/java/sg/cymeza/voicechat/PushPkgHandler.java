package sg.cymeza.voicechat;

/** A handler of one kind of downstream push package (the push package manager's handler list). */
public interface PushPkgHandler {
    /** Whether this handler takes the package. */
    boolean matches(PushDownstreamMsgV2 msg);

    /** Handles the message assembled from a matched package. */
    void handle(DecodableMessage message);
}
