/*
 * CountableSource that keeps a schema object, an info string and an object array, and decodes a
 * flags int from the first chars of info. Bits of flags then answer getCount and isMessageSet.
 */
package sg.cymeza.voicechat;

public final class MessageInfo implements CountableSource {
    public final KeyHolder schema;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public MessageInfo(com.google.android.gms.internal.play_billing.a schema, String info, Object[] objects) {
        this.schema = schema;
        this.info = info;
        this.objects = objects;
        // info must hold at least one char.
        char firstChar = info.charAt(0);
        // A first char below 0xD800 is the whole value: a first char of value 3 gives flags 3.
        if (firstChar < 55296) {
            this.flags = firstChar;
            return;
        }
        // Chars at or above 0xD800 carry 13 low bits each; the first char below 0xD800 ends the value.
        int value = firstChar & 8191;
        int shift = 13;
        int index = 1;
        while (true) {
            int nextIndex = index + 1;
            char nextChar = info.charAt(index);
            if (nextChar < 55296) {
                // The ending char fills the top bits: a first char 0xD801 gives value 1, and a
                // next char of 2 gives (2 << 13) | 1 = 16385.
                this.flags = (nextChar << shift) | value;
                return;
            } else {
                value |= (nextChar & 8191) << shift;
                shift += 13;
                index = nextIndex;
            }
        }
    }

    @Override // sg.cymeza.voicechat.CountableSource
    public final int getCount() {
        // Bit 1 wins and gives 1; otherwise bit 4 picks 3 over 2, so flags 3 gives 1, flags 4
        // gives 3 and flags 0 gives 2.
        if ((this.flags & 1) != 0) {
            return 1;
        }
        return (this.flags & 4) == 4 ? 3 : 2;
    }

    @Override // sg.cymeza.voicechat.CountableSource
    public final KeyHolder getItem() {
        return this.schema;
    }

    @Override // sg.cymeza.voicechat.CountableSource
    public final boolean isMessageSet() {
        return (this.flags & 2) == 2;
    }
}
