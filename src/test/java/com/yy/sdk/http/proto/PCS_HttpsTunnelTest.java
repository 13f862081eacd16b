package com.yy.sdk.http.proto;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/** The HTTP request and reply that travel over the linkd connection. */
public class PCS_HttpsTunnelTest {
    private static ByteBuffer marshalled(Marshallable proto) {
        ByteBuffer buf = ByteBuffer.allocate(proto.size()).order(ByteOrder.LITTLE_ENDIAN);
        proto.marshall(buf);
        assertEquals(proto.size(), buf.position());
        return (ByteBuffer) buf.flip();
    }

    @Test
    public void requestReachesTheOtherSideFieldByField() {
        PCS_HttpsReq req = new PCS_HttpsReq();
        req.headers.put("Content-Type", "application/json");
        req.params.put("uid", "42");
        req.reqType = PCS_HttpsReq.REQ_TYPE_COMMOND;
        req.seqId = 9; req.appId = 18; req.method = "POST"; req.clientIp = "10.0.0.2"; req.traceId = "tr-1";
        req.url = "https://api.example/v1/feed?x=\u00e9";
        req.body = "{\"a\":1}".getBytes(StandardCharsets.UTF_8);
        PCS_HttpsReq back = new PCS_HttpsReq();
        ByteBuffer buf = marshalled(req);
        back.unmarshall(buf);

        assertFalse(buf.hasRemaining());
        assertEquals(req.toString().replaceAll("body=\\[B@\\w+", ""),
                back.toString().replaceAll("body=\\[B@\\w+", ""));
        assertArrayEquals(req.body, back.body);
    }

    @Test
    public void replyIsMatchedByItsSeqAndCarriesTheBody() {
        PCS_HttpsRes res = new PCS_HttpsRes();
        res.headers.put("Set-Cookie", "s=1");
        res.seqId = 9; res.status_code = 404; res.body = new byte[] {0, (byte) 0xFF, 7};
        PCS_HttpsRes back = new PCS_HttpsRes();
        back.unmarshall(marshalled(res));
        assertEquals(9, back.seq());
        assertEquals(404, back.status_code);
        assertEquals("s=1", back.headers.get("Set-Cookie"));
        assertArrayEquals(res.body, back.body);
    }

    @Test(expected = InvalidProtocolData.class)
    public void replyCutInsideItsHeaderIsInvalid() {
        ByteBuffer buf = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        new PCS_HttpsRes().unmarshall((ByteBuffer) buf.putInt(0).putShort((short) 9).flip());
    }
}
