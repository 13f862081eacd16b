package sg.cymeza.voicechat;

/** The same size sums as ProtoSizeUtils. */
public final class ProtoSizeHelper extends ProtoSizeUtils {
    private ProtoSizeHelper() {
    }
}
