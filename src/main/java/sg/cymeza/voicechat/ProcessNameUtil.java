package sg.cymeza.voicechat;

/** The name of the current process. */
public final class ProcessNameUtil {
    private ProcessNameUtil() {
    }

    public static String getProcessName() {
        return ProcessNameHelper.getProcessName();
    }
}
