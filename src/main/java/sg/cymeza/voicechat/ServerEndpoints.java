/*
 * Holds fixed server addresses and ports, and at class load converts each dotted IPv4 string into
 * a packed int in a parallel array. ipAddresses[i] always matches ipHosts[i], and
 * fallbackAddresses matches fallbackHosts the same way. Also reads from app preferences whether
 * HLS is enabled.
 */
package sg.cymeza.voicechat;

import java.net.InetAddress;

public final class ServerEndpoints {

    public static final String[] ipHosts = new String[]{"203.0.113.1", "203.0.113.2", "203.0.113.3",
            "203.0.113.4", "203.0.113.5", "203.0.113.6", "203.0.113.7", "203.0.113.8", "203.0.113.9",
            "203.0.113.10", "203.0.113.11", "203.0.113.12", "203.0.113.13", "203.0.113.14", "203.0.113.15"};

    public static final int[] ipAddresses = new int[ipHosts.length];

    public static final String[] fallbackHosts = {"203.0.113.16"};

    public static final int[] fallbackAddresses;

    public static final int[] ports;

    public static final int[] defaultPorts;

    public static boolean isHlsEnabled() {
        // Reads the mediasdk_hls_enable flag from the app_status preferences, with false given as
        // the default.
        return (Boolean) PrefsHelper.getPref(Boolean.FALSE, "app_status", "mediasdk_hls_enable");
    }

    static {
        int i = 0;
        while (true) {
            if (i < ipHosts.length) {
                int v1 = 0;
                try {
                    // getByName on a literal address parses it without a DNS lookup, and any
                    // failure leaves 0 in that slot.
                    InetAddress address = InetAddress.getByName(ipHosts[i]);
                    byte[] rawIp = address.getAddress();

                    // Packs the bytes big-endian: bytes 10,0,0,1 give 0x0A000001. Masking with 255
                    // stops negative bytes from sign-extending, and a first byte of 128 or more
                    // makes the int negative.
                    for (byte b : rawIp) {
                        v1 <<= 8;
                        v1 |= b & 255;
                    }

                } catch (Exception e) {
                    v1 = 0;
                }

                ipAddresses[i] = v1;
                i++;
                continue;
            }
            break;
        }

        fallbackAddresses = new int[fallbackHosts.length];

        for (i = 0; i < fallbackHosts.length; ++i) {
            int v3 = 0;
            try {
                InetAddress address = InetAddress.getByName(fallbackHosts[i]);
                byte[] rawIp = address.getAddress();

                for (byte b : rawIp) {
                    v3 <<= 8;
                    v3 |= (b & 255);
                }

            } catch (Exception e) {
                v3 = 0;
            }
            fallbackAddresses[i] = v3;
        }

        ports = new int[]{80, 443};
        defaultPorts = new int[]{80, 443};
    }
}
