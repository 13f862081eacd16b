package sg.cymeza.voicechat.protox;

/** A response or push delivered by the ProtoX core: uri, seq and the encoded body. */
public final class YYResponse {
    final int uri;
    final int seq;
    final byte[] data;

    public YYResponse(int uri, int seq, byte[] data) {
        this.uri = uri;
        this.seq = seq;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "YYResponse{uri=" + uri + ", seq=" + seq + ", size=" + (data == null ? 0 : data.length) + "}";
    }
}
