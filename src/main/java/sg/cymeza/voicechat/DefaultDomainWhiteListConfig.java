package sg.cymeza.voicechat;

/**
 * The white list config the default overwall config fills from the Titan settings; adds nothing to
 * DomainWhiteListConfigImpl.
 */
public final class DefaultDomainWhiteListConfig extends DomainWhiteListConfigImpl {
}
