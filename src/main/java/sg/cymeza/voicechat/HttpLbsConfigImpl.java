package sg.cymeza.voicechat;

/**
 * The http-LBS config the default overwall config builds with the Titan settings. No setting is
 * named for it, so it keeps DefaultHttpLbsConfig's values: switch 0, no URLs, no transport.
 */
public final class HttpLbsConfigImpl extends DefaultHttpLbsConfig {
    public ChatConfig settings;
}
