package sg.cymeza.voicechat;

/** The HTTP client's config: the host-replace rules (web_host_replace json), the stat config and an off switch. */
public class HttpConfig {
    public boolean disabled;
    public String hostReplaceConfig;
    public HttpStatConfig statConfig;
}
