/*
 * Encodes a text chat payload: font, color, height, message text and ids, followed by fields added
 * later. Strings use this class's own format, a 4-byte length followed by the bytes from
 * getBytes(). marshall always writes every field, and size() follows it field by field. unmarshall
 * requires everything up to imid and reads each later field only while bytes remain, so a shorter
 * buffer leaves those fields at their defaults.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class ImTextChatX implements Marshallable {
    public static final String TAG = "ImTextChatX";
    public int color;
    public int effects;
    public String fontName;
    public int height;
    public String m_strMsg;
    public int sd;
    public int imid;
    public int tag;

    public byte clientFlag;
    public String payload;
    public int sceneId;
    public int ext;
    public String helloExtraInfo;
    public String businessId;

    /**
     * Reads a 4-byte length and then that many bytes, decoded with the default charset. A length
     * of zero or less returns null and reads nothing further, so an empty string written by
     * writeString comes back as null. A length larger than the remaining bytes raises
     * InvalidProtocolData before any allocation.
     */
    public static String readString(ByteBuffer out) throws InvalidProtocolData {
        byte[] buf;
        String ret;
        int len = out.getInt();
        if (len <= 0) return null;

        if (len > out.remaining()) {
            throw new InvalidProtocolData("error_len");
        }

        buf = new byte[len];
        out.get(buf);
        ret = new String(buf);
        return ret;
    }

    /**
     * Writes the byte count and then the bytes. null is written as a zero length, which readString
     * turns back into null.
     */
    public static void writeString(ByteBuffer out, String str) {
        if (str != null) {
            byte[] buf = str.getBytes();
            out.putInt(buf.length);
            out.put(buf);
        } else {
            out.putInt(0);
        }
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.effects);
        writeString(out, this.fontName);
        out.putInt(this.color);
        out.putInt(this.height);
        writeString(out, this.m_strMsg);
        out.putInt(this.sd);
        out.putInt(this.imid);

        // 向后兼容
        out.putInt(this.tag);
        out.put(this.clientFlag);
        writeString(out, this.payload);
        out.putInt(this.sceneId);
        out.putInt(this.ext);
        writeString(out, this.helloExtraInfo);
        writeString(out, this.businessId);

        return out;
    }

    @Override
    public final int size() {
        // effects + fontName length prefix
        int result = 4 + 4;

        // Each string adds the byte count from getBytes(), the same conversion writeString uses,
        // so this total matches what marshall writes. A null string adds only its 4-byte prefix.
        if (fontName != null)
            result += fontName.getBytes().length;

        // color, height and the m_strMsg length prefix.
        result += 4 + 4 + 4;
        if (m_strMsg != null)
            result += m_strMsg.getBytes().length;

        // sd, imid, tag, the one-byte clientFlag and the payload length prefix: 4+4+4+1+4 = 17.
        result += 4 + 4 + 4 + 1 + 4;
        if (payload != null)
            result += payload.getBytes().length;

        // sceneId, ext and the helloExtraInfo length prefix.
        result += 4 + 4 + 4;
        if (helloExtraInfo != null)
            result += helloExtraInfo.getBytes().length;

        result += 4;
        if (businessId != null)
            result += businessId.getBytes().length;

        // With every string null the total is 8+12+17+12+4 = 53 bytes.
        return result;
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.effects = in.getInt();
            this.fontName = readString(in);
            this.color = in.getInt();
            this.height = in.getInt();
            this.m_strMsg = readString(in);
            this.sd = in.getInt();
            this.imid = in.getInt();

            // tag is skipped when no bytes remain. An exception from a partial read is caught here
            // and does not reach the outer handler.
            try {
                if (in.hasRemaining()) {
                    this.tag = in.getInt();
                }
            } catch (Exception e) {
            }

            // Each later field is read only when at least one byte remains. If some bytes remain
            // but fewer than the field needs, the underflow is turned into InvalidProtocolData
            // below.
            if (in.hasRemaining()) {
                this.clientFlag = in.get();
            }

            if (in.hasRemaining()) {
                this.payload = readString(in);
            }

            if (in.hasRemaining()) {
                this.sceneId = in.getInt();
            }

            if (in.hasRemaining()) {
                this.ext = in.getInt();
            }

            if (in.hasRemaining()) {
                this.helloExtraInfo = readString(in);
            }

            if (in.hasRemaining()) {
                this.businessId = readString(in);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
