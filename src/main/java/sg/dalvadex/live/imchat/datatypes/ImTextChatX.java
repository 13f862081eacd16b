/*
 * Encodes a styled text chat as a flat binary record in a fixed order: effects, fontName, color,
 * height, message, sd and imid. Each string is an int length followed by its bytes in the platform
 * default charset. unmarshall reads the fields back in the same order, and size reports the byte
 * count marshall will write.
 */
package sg.dalvadex.live.imchat.datatypes;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class ImTextChatX implements Marshallable {
    public static final String TAG = "ImTextChatX";

    public static final int FLAG_EFFECT_DEFAULT = 0;
    public static final int FLAG_EFFECT_SHOW_SUGGEST_TIPS = 1;

    private static final int FixedLength = 20;

    public int effects;
    public String fontName;
    public int color;
    public int height;
    public String m_strMsg;
    public int sd;
    public int imid;

    public static String readString(ByteBuffer byteBuffer) throws InvalidProtocolData {
        int len = byteBuffer.getInt();
        // A length of 0 or less reads as null, so both null and empty strings written by marshall
        // come back as null.
        if (len <= 0) {
            return null;
        }
        // A length larger than what remains is rejected before allocating, so a corrupt length
        // cannot request a huge array.
        if (len > byteBuffer.remaining()) {
            throw new InvalidProtocolData("error_len");
        }
        byte[] bytes = new byte[len];
        byteBuffer.get(bytes);
        return new String(bytes);
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(effects);
        if (fontName != null) {
            byte[] bytes = fontName.getBytes();
            byteBuffer.putInt(bytes.length);
            byteBuffer.put(bytes);
        } else {
            byteBuffer.putInt(0);
        }
        byteBuffer.putInt(color);
        byteBuffer.putInt(height);
        if (m_strMsg != null) {
            byte[] bytes = m_strMsg.getBytes();
            byteBuffer.putInt(bytes.length);
            byteBuffer.put(bytes);
        } else{
            byteBuffer.putInt(0);
        }
        byteBuffer.putInt(sd);
        byteBuffer.putInt(imid);
        return byteBuffer;
    }

    @Override
    public final int size() {
        // Seven ints make 28 fixed bytes: 24 here plus the 4 added below. For example, fontName
        // "ab" with a null message gives 24 + 2 + 4 = 30.
        int length = 24;
        if (fontName != null) {
            length += fontName.getBytes().length;
        }
        length += 4;
        if (m_strMsg != null) {
            length += m_strMsg.getBytes().length;
        }
        return length;
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) throws InvalidProtocolData {
        try {
            effects = byteBuffer.getInt();
            fontName = readString(byteBuffer);
            color = byteBuffer.getInt();
            height = byteBuffer.getInt();
            m_strMsg = readString(byteBuffer);
            sd = byteBuffer.getInt();
            imid = byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
