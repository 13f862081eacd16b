/*
 * Holds a single static LogWriter, created when the class is initialised.
 */
package sg.cymeza.voicechat;

public final class VerificationUtils {
    public static final LogWriter LOG = new LogWriter("PhoneskyVerificationUtils");
}
