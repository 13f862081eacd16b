package sg.cymeza.voicechat;

public final class AppBootPlugin extends BootMonitor {
    /**
     * This constructor always throws NullPointerException. Use the BootContext constructor.
     */
    public AppBootPlugin() {
        super(null);
        throw null;
    }

    public AppBootPlugin(BootContext context) {
        super(context);
    }

    @Override
    public final String getName() {
        return "AppBootPlugin";
    }

    /** The boot monitor's settings, filled by the APM start (timings and the start flow's states). */
    public static class Config extends BootContext {
    }
}
