/*
 * Encodes one network probe result as five bytes: the type byte, then rtt and loss as shorts. It
 * is write-only, since unmarshall throws, and PSVideoClientDetectStat sends a list of these.
 */
package sg.cymeza.voicechat.titan.nerv.token;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;

public class DetectResult implements Marshallable {
    /**
     * Candidate values for type; they are static but not final, so any code can reassign them.
     */
    public static byte DETECT_TYPE_DOWN_REQ = 0;
    public static byte DETECT_TYPE_DOWN_PACKET = 2;
    public static byte DETECT_TYPE_UPLOAD_REQ = 1;
    public static byte DETECT_TYPE_UPLOAD_PACKET = 3;

    public byte type;
    public short rtt;
    public short loss;

    @Override
    public void unmarshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.put(type);
        out.putShort(rtt);
        out.putShort(loss);
        return out;
    }

    @Override
    public int size() {
        // 1 type byte + 2 rtt + 2 loss = 5, matching what marshall writes.
        return 1 + 2 + 2;
    }

    @Override
    public String toString() {
        return "DetectResult{" +
                "type=" + type +
                ", rtt=" + rtt +
                ", loss=" + loss +
                '}';
    }
}
