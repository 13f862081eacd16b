/*
 * Packs a checker and a path into a Runnable, so the native crash report for that path can run on
 * whatever thread executes it.
 */
package sg.cymeza.voicechat;

public final class ExistCrashRunnable implements Runnable {

    public final String path;

    public final NativeCrashChecker checker;

    public ExistCrashRunnable(NativeCrashChecker nativeCrashChecker, String str) {
        this.checker = nativeCrashChecker;
        this.path = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any Throwable, Errors included, is caught and logged with its message, so a failed check
        // never escapes run() into the executing thread.
        try {
            NativeCrashChecker.reportExistingNativeCrashes(this.checker, this.path);
        } catch (Throwable th) {
            YYLog.errorWithThrowable("ExistCrashChecker", "check failed: " + th.getMessage(), th);
        }
    }
}
