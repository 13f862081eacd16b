package sg.dalvadex.live.protocol.payment;

import static org.junit.Assert.*;

import android.app.Application;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sg.cymeza.voicechat.ProtoCodec;
import sg.dalvadex.live.gift.param.protol.GiftParam;
import sg.dalvadex.live.gift.upgradegift.proto.UpgradeGiftSpecialEffects;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiveGiftNotificationV3Test {
    private final GiveGiftNotificationV3 sent = new GiveGiftNotificationV3();
    {
        sent.fromUid = 11; sent.toUid = 22; sent.vGiftTypeId = 3005; sent.vGiftCount = 99; sent.continueCount = 4;
        sent.receiveTime = 1_700_000_000_123L; sent.roomId = 1L << 40;
        sent.vGiftName = "R\u00f6se"; sent.imgUrl = "https://g/1.png"; sent.nickName = "ann"; sent.headIconUrl = "h";
        sent.to_head_icon = "to"; sent.others.put("tid", "t9"); sent.drawPoints = new byte[] {1, 2, 3};
        sent.specialEffects.add(new UpgradeGiftSpecialEffects()); sent.specialEffects.get(0).level = 3;
        sent.followGiftMap.put("f", "1"); sent.namingRoomInfo.put("room", new GiftParam());
    }

    private ByteBuffer marshalled() {
        ByteBuffer buf = ByteBuffer.allocate(sent.size()).order(ByteOrder.LITTLE_ENDIAN);
        sent.marshall(buf);
        assertEquals(sent.size(), buf.position());
        return (ByteBuffer) buf.flip();
    }

    @Test
    public void pushWithEveryFieldReadsBackWhole() {
        GiveGiftNotificationV3 back = new GiveGiftNotificationV3();
        ByteBuffer buf = marshalled();
        back.unmarshall(buf);
        assertFalse(buf.hasRemaining());
        assertEquals(sent.toString(), back.toString());
        assertEquals("t9", back.getTid());
        assertEquals(3, back.specialEffects.get(0).level);
    }

    @Test
    public void olderPushEndingAtContinueCountLeavesTheOptionalFieldsAlone() {
        ByteBuffer buf = marshalled();
        buf.limit(48 + ProtoCodec.sizeOfString(sent.vGiftName) + ProtoCodec.sizeOfString(sent.imgUrl)
                + ProtoCodec.sizeOfString(sent.nickName) + ProtoCodec.sizeOfString(sent.headIconUrl));
        GiveGiftNotificationV3 back = new GiveGiftNotificationV3();
        back.to_head_icon = "kept";
        back.unmarshall(buf);
        assertEquals(4, back.continueCount);
        assertEquals("kept", back.to_head_icon);
        assertTrue(back.others.isEmpty());
        assertNull(back.drawPoints);
    }
}
