package sg.cymeza.voicechat.devserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.cymeza.voicechat.AppConfig2;
import sg.cymeza.voicechat.devserver.DevServerSetup.Client;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PAppUserRegister;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PAppUserRegisterRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCheckPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCheckPINCodeRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCodeRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetUserBindStatus;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetUserBindStatusRes;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroupRes;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicStatusChgPush;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusRes;
import sg.ixvalin.sdk.message.service.protocol.PCS_MessageFromUser;
import sg.ixvalin.sdk.message.service.protocol.PCS_MessageFromUserAck;
import sg.ixvalin.sdk.message.service.protocol.PCS_MessageToUser;

/**
 * The stand-in answers the app's own client pieces: TcpKeyExchangeHandler's key exchange and RC4,
 * and the protocol classes through ProtoCodec. Two users get an SMS code, one logs in with it (once
 * with a wrong code), the other, new, checks it and registers; both log in to linkd, enter a room, one locks a seat and the other gets the push, and an
 * IM text reaches the other connection.
 */
@RunWith(RobolectricTestRunner.class)
public class DevServerTest {
    private static final long PHONE_A = 6591230001L;
    private static final long PHONE_B = 6591230002L;
    private static final long ROOM = 7700123L;

    private DevServer server;

    @Before
    public void setUp() throws IOException {
        // PCS_PrepareLoginLinkd picks its tail by the process's AppConfig2 (platform 126).
        AppConfig2.instance = new AppConfig2("", 1, (short) 1, "test", false, "dev-1", 0, true, true, false,
                false, (short) 1, "");
        server = DevServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void twoUsersLogInMeetInARoomAndExchangeAText() throws IOException {
        try (Client lbs = new Client(server.host(), server.port())) {
            PGetPINCode getPin = new PGetPINCode();
            getPin.telNo = PHONE_A;
            getPin.reqId = 11;
            lbs.send(PGetPINCode.URI, getPin);
            PGetPINCodeRes pinRes = lbs.receive(PGetPINCodeRes.URI, new PGetPINCodeRes());
            assertEquals(200, pinRes.resCode);
            assertEquals(11, pinRes.seqId);
            String code = server.pinCodeSentTo(PHONE_A);

            PCS_LoginLbsRes wrong = lbs.loginLbs(PHONE_A, "x" + code, 12);
            assertEquals(401, wrong.resCode);
            PCS_LoginLbsRes ok = lbs.loginLbs(PHONE_A, code, 13);
            assertEquals(200, ok.resCode);
            assertEquals(13, ok.seqId);
            assertEquals(server.uidOf(PHONE_A), ok.uid);
            CImLinkdInfo linkd = ok.linkds.get(0);
            assertEquals(server.port(), linkd.m_vecPort.get(0) & 0xffff);

            try (Client a = new Client(linkd.m_strIp, linkd.m_vecPort.get(0) & 0xffff);
                 Client b = new Client(server.host(), server.port())) {
                a.loginLinkd(ok.uid, ok.cookie);
                // B is new: the number is not bound, the code is checked, then B registers with it.
                PGetUserBindStatus bind = new PGetUserBindStatus();
                bind.telNo = PHONE_B;
                bind.seqId = 21;
                b.send(PGetUserBindStatus.URI, bind);
                assertFalse(b.receive(PGetUserBindStatusRes.URI, new PGetUserBindStatusRes()).registerFlag);
                b.send(PGetPINCode.URI, pinFor(PHONE_B));
                b.receive(PGetPINCodeRes.URI, new PGetPINCodeRes());
                PCheckPINCode check = new PCheckPINCode();
                check.telNo = PHONE_B;
                check.seqId = 22;
                check.nvPinCode = server.pinCodeSentTo(PHONE_B);
                b.send(PCheckPINCode.URI, check);
                assertEquals(200, b.receive(PCheckPINCodeRes.URI, new PCheckPINCodeRes()).resCode);
                PAppUserRegister register = new PAppUserRegister();
                register.telNo = PHONE_B;
                register.seqId = 23;
                register.pinCode = check.nvPinCode;
                register.flag = PAppUserRegister.FLAG_PIN_CODE;
                b.send(PAppUserRegister.URI, register);
                PAppUserRegisterRes okB = b.receive(PAppUserRegisterRes.URI, new PAppUserRegisterRes());
                assertEquals(200, okB.resCode);
                assertNotEquals(ok.uid, okB.uid);
                b.loginLinkd(okB.uid, okB.cookie);

                assertEquals(200, a.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 31).resCode);
                PCS_UserJoinMediaGroupRes joinedB = b.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_AUDIENCE, 32);
                assertEquals(ROOM, joinedB.gid);
                assertEquals(PCS_UserJoinMediaGroupRes.FLAG_VOICE_MASK, joinedB.flag & PCS_UserJoinMediaGroupRes.FLAG_VOICE_MASK);

                PCS_MicStatusReq lock = new PCS_MicStatusReq();
                lock.seqId = 33;
                lock.roomId = ROOM;
                lock.uid = ok.uid;
                lock.seatNum = 2;
                lock.status = MicUserStatus.ST_MIC_CLOSED;
                a.send(PCS_MicStatusReq.URI, lock);
                PCS_MicStatusRes lockRes = a.receive(PCS_MicStatusRes.URI, new PCS_MicStatusRes());
                assertEquals(0, lockRes.resCode);
                assertEquals(33, lockRes.seqId);
                PCS_MicStatusChgPush push = b.receive(2444, new PCS_MicStatusChgPush());
                assertEquals(ROOM, push.roomId);
                assertEquals(MicUserStatus.ST_MIC_CLOSED, push.change.get((short) 2).status);

                PCS_MessageFromUser text = new PCS_MessageFromUser();
                text.appId = 126;
                text.senderUid = okB.uid;
                text.sendSeqId = 41;
                text.sessionId = ok.uid & 0xffffffffL;
                text.chatType = 1;
                text.content = "hello A".getBytes(StandardCharsets.UTF_8);
                b.send(PCS_MessageFromUser.URI, text);
                PCS_MessageFromUserAck ack = b.receive(PCS_MessageFromUserAck.URI, new PCS_MessageFromUserAck());
                assertEquals(200, ack.resCode);
                assertEquals(41, ack.sendSeqId);
                PCS_MessageToUser delivered = a.receive(PCS_MessageToUser.URI, new PCS_MessageToUser());
                assertEquals(okB.uid, delivered.senderUid);
                assertEquals(ok.uid, delivered.receiverUid);
                assertArrayEquals(text.content, delivered.text);
            }
        }
    }

    private static PGetPINCode pinFor(long phone) {
        PGetPINCode req = new PGetPINCode();
        req.telNo = phone;
        req.reqId = 20;
        return req;
    }
}
