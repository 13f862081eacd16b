/*
 * Holds three four-byte arrays, each ending in a zero byte; each field is one shared instance, so
 * a change to its contents is seen everywhere.
 */
package sg.cymeza.voicechat;

/**
 * Null-terminated ASCII code constants.
 */
public final class ByteConstants {

    public static final byte[] code010 = new byte[]{0x30, 0x31, 0x30, 0x00}; // "010\0"
    public static final byte[] code005 = new byte[]{0x30, 0x30, 0x35, 0x00}; // "005\0"
    public static final byte[] code001 = new byte[]{0x30, 0x30, 0x31, 0x00}; // "001\0"
}
