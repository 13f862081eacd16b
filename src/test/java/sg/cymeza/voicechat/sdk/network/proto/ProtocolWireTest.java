package sg.cymeza.voicechat.sdk.network.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.yy.sdk.proto.linkd.PCS_GetServiceSessionTokenRes;
import com.yy.sdk.protocol.chatroom.LiveRoomList;
import com.yy.sdk.protocol.videocommunity.RoomPostInfo;
import sg.cymeza.voicechat.sdk.network.proto.lbs.PCS_GetSendIdRes;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_LinkdConf;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.titan.ipc.protox.entity.FakeJsonProtocol;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_GetMicLinkWaitList;
import sg.dalvadex.live.room.stat.PMediaLiveStat;

public class ProtocolWireTest {
    @Test
    public void responseRoundTripsAndFillsExactlyItsSize() {
        PCS_GetSendIdRes res = new PCS_GetSendIdRes();
        res.appId = 18;
        res.fcmtoken = "t\u00f6ken";
        res.seqId = 7;
        res.upSenderId.add("up");
        res.downSenderId.add("a");
        res.downSenderId.add("bc");

        ByteBuffer buf = ByteBuffer.allocate(res.size()).order(ByteOrder.LITTLE_ENDIAN);
        res.marshall(buf);
        assertEquals(res.size(), buf.position());
        buf.flip();
        PCS_GetSendIdRes back = new PCS_GetSendIdRes();
        back.unmarshall(buf);

        assertEquals(res.toString(), back.toString());
        assertFalse(buf.hasRemaining());
    }

    @Test(expected = InvalidProtocolData.class)
    public void truncatedResponseIsInvalid() {
        ByteBuffer buf = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(18).putShort((short) 40).flip();
        new PCS_GetSendIdRes().unmarshall(buf);
    }

    @Test
    public void linkdConfReadsTheTunnelFlagFromItsMap() {
        byte[] key = "TUNNEL".getBytes(StandardCharsets.UTF_8);
        byte[] value = "true".getBytes(StandardCharsets.UTF_8);
        ByteBuffer buf = ByteBuffer.allocate(4 + 2 + key.length + 2 + value.length).order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(1).putShort((short) key.length).put(key).putShort((short) value.length).put(value).flip();

        PCS_LinkdConf conf = new PCS_LinkdConf();
        conf.unmarshall(buf);

        assertTrue(conf.isTunnel());
    }

    @Test
    public void byteArrayFieldsCarryTheLengthPrefixThatSizeCounts() {
        FakeJsonProtocol req = new FakeJsonProtocol("/user/info", "{\"uid\":1}");
        req.seqId = 3;

        ByteBuffer buf = ByteBuffer.allocate(req.size()).order(ByteOrder.LITTLE_ENDIAN);
        req.marshall(buf);
        assertEquals(req.size(), buf.position());
        buf.flip();
        FakeJsonProtocol back = new FakeJsonProtocol();
        back.unmarshall(buf);

        assertEquals("/user/info", back.uri);
        assertEquals("{\"uid\":1}", new String(back.json, StandardCharsets.UTF_8));
    }

    @Test
    public void serviceTokenResponseKeepsItsResCodeAndToken() {
        PCS_GetServiceSessionTokenRes res = new PCS_GetServiceSessionTokenRes();
        res.uid = 1001;
        res.appId = 126;
        res.resCode = 200;
        res.serviceToken = "token".getBytes(StandardCharsets.UTF_8);

        ByteBuffer buf = ByteBuffer.allocate(res.size()).order(ByteOrder.LITTLE_ENDIAN);
        res.marshall(buf);
        assertEquals(res.size(), buf.position());
        buf.flip();
        PCS_GetServiceSessionTokenRes back = new PCS_GetServiceSessionTokenRes();
        back.unmarshall(buf);

        assertEquals(200, back.resCode);
        assertEquals("token", new String(back.serviceToken, StandardCharsets.UTF_8));
    }

    @Test
    public void liveRoomListSizeCountsItsPostInfo() {
        LiveRoomList list = new LiveRoomList();
        list.postInfo = new RoomPostInfo();
        list.postInfo.reserve.put("k", "v");

        ByteBuffer buf = ByteBuffer.allocate(list.size()).order(ByteOrder.LITTLE_ENDIAN);
        list.marshall(buf);
        assertEquals(list.size(), buf.position());
        buf.flip();
        LiveRoomList back = new LiveRoomList();
        back.unmarshall(buf);

        assertEquals("v", back.postInfo.reserve.get("k"));
    }

    @Test
    public void mediaLiveStatFillsExactlyItsSize() {
        PMediaLiveStat stat = new PMediaLiveStat();
        stat.audioGetRegetResCount = 3;
        stat.audioLastTcpSendLoginInterval = 40;
        stat.extraMap.put("k", "v");

        ByteBuffer buf = ByteBuffer.allocate(stat.size()).order(ByteOrder.LITTLE_ENDIAN);
        stat.marshall(buf);
        assertEquals(stat.size(), buf.position());
        buf.flip();
        PMediaLiveStat back = new PMediaLiveStat();
        back.unmarshall(buf);

        assertEquals(40, back.audioLastTcpSendLoginInterval);
        assertEquals("v", back.extraMap.get("k"));
    }

    @Test
    public void micLinkWaitListPullFillsExactlyItsSize() {
        PCS_GetMicLinkWaitList pull = new PCS_GetMicLinkWaitList();
        pull.seqId = 5;
        pull.roomId = 1234567890123L;

        ByteBuffer buf = ByteBuffer.allocate(pull.size()).order(ByteOrder.LITTLE_ENDIAN);
        pull.marshall(buf);
        assertEquals(pull.size(), buf.position());
    }
}
