package sg.cymeza.voicechat;

/**
 * HTTP disguise config from the Titan settings: the content types, user agents, hosts and paths the
 * settings list (hostList, ipList, pathList and domainList hold TimeProvider's CONTENT_TYPES,
 * USER_AGENTS, HOSTS and PATH_PREFIXES), switched on by settings.isLocked, as SwitchCertInfo and
 * ConfigAdapter take their switch from the flag set beside their values.
 */
public final class HttpConfigFromSettings extends HttpConfigImpl {
    public final ChatConfig settings;

    public HttpConfigFromSettings(ChatConfig settings) {
        this.settings = settings;
        this.contentTypes = settings.hostList;
        this.userAgents = settings.ipList;
        this.hosts = settings.pathList;
        this.paths = settings.domainList;
    }

    @Override
    public final int getSwitch() {
        return this.settings.isLocked ? 1 : 0;
    }
}
