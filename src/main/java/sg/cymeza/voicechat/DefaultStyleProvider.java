package sg.cymeza.voicechat;

/**
 * What ProviderFactory3 builds; nothing calls a member of it.
 */
public final class DefaultStyleProvider {
}
