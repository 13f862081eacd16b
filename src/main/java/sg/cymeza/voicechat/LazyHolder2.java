package sg.cymeza.voicechat;

/** Holds the gift panel config of the call screen, built and registered on first use. */
public final class LazyHolder2 {

    /**
     * One shared config for the whole process; the first read builds it and registers it with
     * GiftPanelRegistry.
     */
    public static final kotlin.Lazy<GiftPanelConfig> panelConfig = kotlin.LazyKt.lazy(() -> (GiftPanelConfig) new SwitchValueSupplier(1).invoke());
}
