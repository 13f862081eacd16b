package sg.cymeza.voicechat;

/**
 * Set once the app allows its built-in overwall certificate: a TLS linkd channel whose platform
 * config gives no certificate then uses the link's built-in one.
 */
public final class OverwallCertHolder {
    public static volatile OverwallCertHolder instance;
}
