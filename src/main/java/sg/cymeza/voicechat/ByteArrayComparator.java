package sg.cymeza.voicechat;

import java.util.Comparator;

/**
 * Orders arrays by length first, then by the first differing byte; bytes compare as signed values.
 */
public final class ByteArrayComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        byte[] bytes1 = (byte[]) first;
        byte[] bytes2 = (byte[]) second;
        if (bytes1.length != bytes2.length) {
            return bytes1.length - bytes2.length;
        }

        for (int i = 0; i < bytes1.length; i++) {
            byte b1 = bytes1[i];
            byte b2 = bytes2[i];
            if (b1 != b2) {
                return b1 - b2;
            }
        }
        return 0;
    }
}
