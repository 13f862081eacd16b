/*
 * Allocates a byte array of the given size and keeps it alongside a zzig.z writer created over
 * that whole length.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.zzig;

import java.util.logging.Logger;

public final class ProtoBuffer {
    public final byte[] buffer;
    public final zzig.z writer;

    public ProtoBuffer(int i) {
        this.buffer = new byte[i];
        Logger logger = zzig.y;
        this.writer = new zzig.z(this.buffer, i);
    }
}
