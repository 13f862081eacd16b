package sg.cymeza.voicechat;

/** The stat SDK's app key number, set once when the SDK is configured; 0 until then. */
public final class BlastGiftHelper {
    public static int blastLimit;

    private BlastGiftHelper() {
    }
}
