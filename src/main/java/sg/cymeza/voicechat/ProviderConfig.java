package sg.cymeza.voicechat;

/** The room session model configuration; its companion builds the model table. */
public final class ProviderConfig {
    public static final ProviderConfigCompanion companion = new ProviderConfigCompanion();

    private ProviderConfig() {
    }
}
