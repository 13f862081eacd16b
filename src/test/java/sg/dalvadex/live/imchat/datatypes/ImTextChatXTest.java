package sg.dalvadex.live.imchat.datatypes;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import org.junit.Test;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class ImTextChatXTest {
    private static ByteBuffer marshalled(ImTextChatX chat) {
        ByteBuffer buf = ByteBuffer.allocate(chat.size());
        chat.marshall(buf);
        assertEquals(chat.size(), buf.position());
        return (ByteBuffer) buf.flip();
    }

    @Test
    public void textMessageReadsBackWithAnAbsentFontAsNull() throws Exception {
        ImTextChatX sent = new ImTextChatX();
        sent.effects = ImTextChatX.FLAG_EFFECT_SHOW_SUGGEST_TIPS;
        sent.color = 0xFF00FF; sent.height = 14; sent.sd = 5; sent.imid = 42;
        sent.m_strMsg = "hello there";

        ImTextChatX back = new ImTextChatX();
        ByteBuffer buf = marshalled(sent);
        back.unmarshall(buf);

        assertFalse(buf.hasRemaining());
        assertNull(back.fontName);
        assertEquals("hello there", back.m_strMsg);
        assertEquals(ImTextChatX.FLAG_EFFECT_SHOW_SUGGEST_TIPS, back.effects);
        assertEquals(0xFF00FF, back.color);
        assertEquals(14, back.height);
        assertEquals(5, back.sd);
        assertEquals(42, back.imid);
    }

    @Test(expected = InvalidProtocolData.class)
    public void lengthBeyondTheBufferIsInvalid() throws Exception {
        ByteBuffer buf = ByteBuffer.allocate(12);
        buf.putInt(0).putInt(1000).putInt(0).flip();
        new ImTextChatX().unmarshall(buf);
    }

    @Test(expected = InvalidProtocolData.class)
    public void messageCutBeforeItsIdsIsInvalid() throws Exception {
        ImTextChatX sent = new ImTextChatX();
        sent.m_strMsg = "hi";
        ByteBuffer buf = marshalled(sent);
        buf.limit(buf.limit() - 3);
        new ImTextChatX().unmarshall(buf);
    }
}
