package sg.cymeza.voicechat;

/** Size sums for marshalled protocol fields. */
public class ProtoSizeUtils {
    protected ProtoSizeUtils() {
    }

    /** base plus the marshalled size of s plus the fixed bytes that follow it. */
    public static int addStringSize(String s, int base, int extra) {
        return base + ProtoCodec.stringSize(s) + extra;
    }
}
