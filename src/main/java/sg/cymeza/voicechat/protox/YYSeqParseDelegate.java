package sg.cymeza.voicechat.protox;

/** Asked by the ProtoX core for the seq of a raw packet of the given uri; 0 means none found. */
public abstract class YYSeqParseDelegate {
    public abstract int parseSeq(int uri, byte[] data);
}
