package sg.cymeza.voicechat;

/** The older static entry to ServiceGlobals, the binding to YYService. */
public final class YYGlobals {
    /** Invoked once YYService is connected and set up. */
    public interface ReadyListener extends ServiceGlobals.ReadyListener {
    }

    private YYGlobals() {
    }

    public static boolean isBound() {
        return ServiceGlobals.INSTANCE.isBound();
    }

    public static void addServiceCallback(ServiceGlobals.ReadyListener listener) {
        ServiceGlobals.INSTANCE.addServiceCallback(listener);
    }

    public static void removeServiceCallback(ServiceGlobals.ReadyListener listener) {
        ServiceGlobals.INSTANCE.removeServiceCallback(listener);
    }
}
