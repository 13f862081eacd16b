/*
 * Holds the little-endian byte order used as a shared default.
 */
package sg.cymeza.voicechat;

import java.nio.ByteOrder;

public final class ByteOrders {
    public static final ByteOrder DEFAULT_ORDER = ByteOrder.LITTLE_ENDIAN;
}
