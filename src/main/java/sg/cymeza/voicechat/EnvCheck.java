package sg.cymeza.voicechat;

/** Whether the native environment checker ("anti" library) is loaded; the load is tried once. */
public final class EnvCheck {
    private static Boolean ready;

    private EnvCheck() {
    }

    public static synchronized boolean isReady() {
        if (ready == null) {
            try {
                System.loadLibrary("anti");
                ready = true;
            } catch (Throwable e) {
                LogUtils.log("vb6", "anti load failed: " + e.getMessage());
                ready = false;
            }
        }
        return ready;
    }
}
