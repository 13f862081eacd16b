package sg.cymeza.voicechat;

/** The companion of ProviderConfig, through which the room's session model table is built. */
public final class ProviderConfigCompanion {
}
