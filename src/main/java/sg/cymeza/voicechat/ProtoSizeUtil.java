package sg.cymeza.voicechat;

/** The same size sums as ProtoSizeUtils. */
public final class ProtoSizeUtil extends ProtoSizeUtils {
    private ProtoSizeUtil() {
    }
}
