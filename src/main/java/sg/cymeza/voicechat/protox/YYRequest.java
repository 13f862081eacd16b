package sg.cymeza.voicechat.protox;

/** A request handed to the ProtoX core: request uri, expected response uri (0 for none), seq and the encoded body. */
public final class YYRequest {
    final int reqUri;
    final int resUri;
    final int seq;
    final byte[] data;

    public YYRequest(int reqUri, int resUri, int seq, byte[] data) {
        this.reqUri = reqUri;
        this.resUri = resUri;
        this.seq = seq;
        this.data = data;
    }

    @Override
    public String toString() {
        return "YYRequest{reqUri=" + reqUri + ", resUri=" + resUri + ", seq=" + seq
                + ", size=" + (data == null ? 0 : data.length) + "}";
    }
}
