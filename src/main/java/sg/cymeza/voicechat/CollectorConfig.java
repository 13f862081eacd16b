package sg.cymeza.voicechat;

/** Settings of the device-environment collector, kept in SdkEnvironment2 once it is initialised. */
public final class CollectorConfig {
    public MarkerWrapper marker;
    public boolean preload;
    public EventHandlerWrapper eventHandler;
    public SignalProvider signalProvider;
    public boolean reportEnabled;
    /** Appended to the collector's prefs and workspace names when set. */
    public String suffix;
}
