package sg.cymeza.voicechat;

import java.util.zip.CRC32;

// Holds a shared CRC32 checksum instance.
public final class CrcHolder {
    /**
     * One mutable CRC32 shared by the whole process. Users must coordinate and reset it before
     * each checksum.
     */
    public static final CRC32 crc = new CRC32();
}
