package sg.cymeza.voicechat;

/** Process-wide switches and the user flag word sent with LBS and linkd logins. */
public final class LoginFlags {
    public static boolean enabled;
    public static boolean auxFlag1;
    public static boolean auxFlag4;
    public static boolean auxFlag32;
    public static boolean auxFlag128;
    public static boolean auxBit0Enabled;
    public static boolean auxBit2Enabled;
    public static boolean auxBit5Enabled;
    public static boolean auxBit7Enabled;
    /** Link mode of the connection: 2 direct, 8 tunnel, 12 proxy. */
    public static int linkMode;

    private LoginFlags() {
    }

    /** Version code in the high 16 bits, link mode in bits 8-15, network flag in the low byte. */
    public static int buildUserFlag(int netFlag, int versionCode) {
        return (versionCode << 16) | ((linkMode & 0xff) << 8) | (netFlag & 0xff);
    }

    public static int makeUserFlag(int netFlag, int versionCode) {
        return buildUserFlag(netFlag, versionCode);
    }
}
