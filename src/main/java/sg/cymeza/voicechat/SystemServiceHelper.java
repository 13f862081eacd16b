package sg.cymeza.voicechat;

/** Looks up a system service from the application context. */
public final class SystemServiceHelper {
    private SystemServiceHelper() {
    }

    public static Object getSystemService(String name) {
        return AppContext2.get().getSystemService(name);
    }
}
