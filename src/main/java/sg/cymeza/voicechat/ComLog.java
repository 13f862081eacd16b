package sg.cymeza.voicechat;

/** Logs under the simple class name of the object that reports. */
public final class ComLog {
    private ComLog() {
    }

    public static void error(Object owner, String msg) {
        LogFacade.error(owner == null ? "ComLog" : owner.getClass().getSimpleName(), msg);
    }
}
