package sg.cymeza.voicechat;

/** The RTMP server address the media SDK is told about: primary and backup ip and the port; empty until set. */
public final class RtmpConfig {
    private static volatile String rtmpIp = "";
    private static volatile String backupRtmpIp = "";
    private static volatile int rtmpPort;

    private RtmpConfig() {
    }

    public static String getRtmpIp() {
        return rtmpIp;
    }

    public static String getBackupRtmpIp() {
        return backupRtmpIp;
    }

    public static int getRtmpPort() {
        return rtmpPort;
    }
}
