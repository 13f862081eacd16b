/*
 * Decodes the logout reply: a 4-byte uid followed by a one-byte opRes, five bytes in all, with any
 * underflow reported as InvalidProtocolData.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_LogoutRes implements IProtocol {
    public static int URI = 5143;
    public int uid;
    /**
     * Result byte of the logout, whose values this class does not interpret.
     */
    public byte opRes;


    /**
     * @return uri
     */
    public int uri() {
        return URI;
    }

    /**
     * @return 需要占据的字节数
     */
    @Override
    public int size() {
        return 5;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        return null;
    }

    /**
     * 解码
     *
     * @param out 来源字节缓冲区
     */
    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer out) {
        try {
            this.uid = out.getInt();
            this.opRes = out.get();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * Sequence numbers are not tracked: setSeq discards its argument and seq returns 0.
     */
    @Override
    public void setSeq(int seq) {
    }

    @Override
    public int seq() {
        return 0;
    }
}
