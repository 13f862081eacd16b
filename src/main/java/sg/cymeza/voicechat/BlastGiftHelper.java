package sg.cymeza.voicechat;

/** The stat SDK's app key number, set once when the SDK is configured (0 until then), and the IP text helper. */
public final class BlastGiftHelper {
    public static int blastLimit;

    private BlastGiftHelper() {
    }

    /** A little-endian int address as dotted text, e.g. 0x0100007F gives "127.0.0.1". */
    public static String intToIpString(int ip) {
        return (ip & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }
}
