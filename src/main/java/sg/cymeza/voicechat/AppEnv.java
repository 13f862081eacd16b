package sg.cymeza.voicechat;

/** Build-wide switches of the app: whether file uploads are set up, and which client type the LBS login reports. */
public final class AppEnv {
    /** File uploads (BFS bucket, OSS token) are set up at start. */
    public static volatile boolean uploadEnabled = true;

    /** The LBS login reports client type 1 (checked before useClientType2). */
    public static volatile boolean useClientType1;

    /** The LBS login reports client type 2. */
    public static volatile boolean useClientType2;

    private AppEnv() {
    }
}
