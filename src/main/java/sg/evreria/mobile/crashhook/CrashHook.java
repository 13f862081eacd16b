package sg.evreria.mobile.crashhook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** State of the native crash-hook library: whether it is initialized, and the hooks told of memory trims. */
public final class CrashHook {
    /** A hook that frees what it holds when the app trims memory. */
    public interface Hook {
        void onTrimMemory();
    }

    public static volatile boolean initialized;

    public static final List<Hook> hooks = new CopyOnWriteArrayList<>();

    private CrashHook() {
    }
}
