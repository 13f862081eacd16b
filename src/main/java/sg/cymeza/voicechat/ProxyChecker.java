package sg.cymeza.voicechat;

/** Asks the proxy service whether a domain goes through the proxy and which client IP it sees. */
public interface ProxyChecker {
    boolean isDomainEnabled(String domain);

    String getClientIp();
}
