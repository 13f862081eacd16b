package sg.cymeza.voicechat;

/**
 * Contract for a request that runs with an IP-info callback and error reporter, can be cancelled,
 * and has a tag.
 */
public interface CancellableRequest {
    void cancel();

    void execute(IpInfoCache.ClientIpInfoCallback clientIpInfoCallback, ErrorReporter errorReporter);

    String getTag();
}
