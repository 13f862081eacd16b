package sg.cymeza.voicechat;

/** One level of SdkLogger: every call is passed to the owner's logInternal with this level and flags. */
public final class LevelLogger {
    public final SdkLogger owner;
    public final int level;
    public final boolean skipLocal;
    public final boolean skipService;

    public LevelLogger(SdkLogger owner, int level, boolean skipLocal, boolean skipService) {
        this.owner = owner;
        this.level = level;
        this.skipLocal = skipLocal;
        this.skipService = skipService;
    }

    private void write(String message, Object arg1, Object arg2, Object arg3) {
        owner.logInternal(level, skipLocal, skipService, message, arg1, arg2, arg3);
    }

    public final void logMessage(String message) {
        write(message, null, null, null);
    }

    public final void error(String message) {
        write(message, null, null, null);
    }

    public final void log(Object arg, String message) {
        write(message, arg, null, null);
    }

    public final void warn(Object arg, String message) {
        write(message, arg, null, null);
    }

    public final void errorException(Throwable error, String message) {
        write(message, error, null, null);
    }

    public final void logWithId(int id, String message) {
        write(message, Integer.valueOf(id), null, null);
    }
}
