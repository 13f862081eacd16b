/*
 * Outgoing logout request whose body is just the uid as a 4-byte int; it cannot be decoded and
 * carries no sequence number, with seq fixed at 0.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_Logout implements IProtocol {
    public static int URI = 4887;

    public int uid;


    @Override
    public int uri() {
        return URI;
    }

    @Override
    public int size() {
        return 4;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        in.putInt(this.uid);
        return in;
    }

    @Override
    public void unmarshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSeq(int seq) {
    }

    @Override
    public int seq() {
        return 0;
    }
}
