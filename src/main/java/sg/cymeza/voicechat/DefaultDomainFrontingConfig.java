package sg.cymeza.voicechat;

/**
 * The domain fronting config the default overwall config fills from the Titan settings; adds
 * nothing to DomainFrontingConfigImpl.
 */
public final class DefaultDomainFrontingConfig extends DomainFrontingConfigImpl {
}
