/*
 * Holds a message's default instance, an encoded info string and its object table. The constructor
 * decodes an integer flag word from the start of the string once. isEnabled and getConfig then
 * test single bits of that stored word: bit 2 for isEnabled, and bits 1 and 4 to choose PROTO2,
 * EDITIONS or PROTO3.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.zzky;

public final class ProtoMessageInfo implements AdapterHolder {
    public final MeasurementConfigSource defaultInstance;
    public final int flags;
    public final String info;
    public final Object[] objects;

    public ProtoMessageInfo(com.google.android.gms.internal.measurement.v0 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        // The flags are stored in the leading chars of info, 13 bits per char
        // while the char is at or above 0xD800.
        char first = info.charAt(0);
        int value = first;
        int index = 1;
        // A first char below 0xD800 is the whole flag value. info must be non-empty, or charAt(0)
        // throws.
        if (first < 55296) {
            this.flags = value;
            return;
        }
        int result = first & 8191;
        int shift = 13;
        while (true) {
            int next = index + 1;
            char current = info.charAt(index);
            if (current >= 55296) {
                result |= (current & 8191) << shift;
                shift += 13;
                index = next;
            } else {
                // The first char below 0xD800 ends the loop and adds its full value at the current
                // shift; for example chars 0xE001 then 0x0002 give 1 | (2 << 13) = 16385.
                this.flags = result | (current << shift);
                return;
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        return (this.flags & 2) == 2;
    }

    @Override
    public final zzky getConfig() {
        int flags = this.flags;
        // Bit 1 is checked before bit 4: flags 5 gives PROTO2, 4 gives EDITIONS, 0 gives PROTO3.
        return (flags & 1) != 0 ? zzky.PROTO2 : (flags & 4) == 4 ? zzky.EDITIONS : zzky.PROTO3;
    }

    @Override
    public final MeasurementConfigSource getChannel() {
        return this.defaultInstance;
    }

}
