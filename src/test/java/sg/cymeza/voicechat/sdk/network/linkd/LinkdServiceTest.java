package sg.cymeza.voicechat.sdk.network.linkd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.IBinder;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.LbsService;
import sg.cymeza.voicechat.LinkdConnection;
import sg.cymeza.voicechat.LiveServiceImpl;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroupRes;

/**
 * The service process's linkd connection against the LBS/linkd stand-in: after the phone login on
 * the LBS (code request, login with the code), the login connects linkd through the program's own
 * TcpChannel with the Java key exchange (PExchangeKey RSA, then the RC4 key of PExchangeKeyRes):
 * PCS_PrepareLoginLinkd 512279 -> 512535, PCS_LoginLinkd 512791; the link is ready and a room
 * request goes over it and is answered. A stale cookie is refused by the server (prepare 401),
 * which the link reports as result 16.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class LinkdServiceTest {
    private static final long PHONE = 6591239001L;
    private static final long ROOM = 7700456L;

    @Test
    public void thePhoneLoginConnectsLinkdAndARequestGoesOverIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LiveServiceImpl service = new LiveServiceImpl(app);
        LinkdConnection linkd = service.linkdManager.linkd;
        assertFalse(linkd.isReady());

        LbsService lbs = (LbsService) (IBinder) service.serviceLocator.getService(LbsService.class.getName());
        Results pins = new Results();
        assertTrue(lbs.requestPin(PHONE, (byte) 0, false, false, 0, 1, pins));
        assertEquals("pin ok", pins.next());
        byte[] code = DevServerSetup.server.pinCodeSentTo(PHONE).getBytes(StandardCharsets.UTF_8);
        Results logins = new Results();
        service.loginWithSecret(PHONE, code, false, (byte) 0, false, 1, (byte) 0, 0, logins);
        assertEquals("login ok", logins.next());
        long deadline = System.currentTimeMillis() + 20_000;
        while (!linkd.isReady() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertTrue(linkd.isReady());
        assertEquals(DevServerSetup.server.port(), linkd.getRemoteAddress().getPort());

        PCS_UserJoinMediaGroup join = new PCS_UserJoinMediaGroup();
        join.gid = ROOM;
        join.reserver = PCS_UserJoinMediaGroup.FLAG_IS_AUDIENCE;
        BlockingQueue<PCS_UserJoinMediaGroupRes> answers = new ArrayBlockingQueue<>(1);
        service.requestSender.sendRequest(join, new RequestCallback<PCS_UserJoinMediaGroupRes>() {
            @Override
            public void onResponse(PCS_UserJoinMediaGroupRes res) {
                answers.add(res);
            }

            @Override
            public void onTimeout() {
            }
        });
        PCS_UserJoinMediaGroupRes joined = answers.poll(15, TimeUnit.SECONDS);
        assertNotNull(joined);
        assertEquals(200, joined.resCode);
        assertEquals(ROOM, joined.gid);
        assertEquals(join.seqId, joined.seqId);

        // A cookie the server never issued: linkd refuses the prepare, the link reports 16.
        linkd.close();
        service.accountConfig.setExtraPayload("stale-cookie".getBytes(StandardCharsets.UTF_8));
        BlockingQueue<Bundle> results = new ArrayBlockingQueue<>(1);
        service.loginManager.connect(String.valueOf(PHONE), results::add);
        Bundle refused = results.poll(20, TimeUnit.SECONDS);
        assertNotNull(refused);
        assertEquals(16, refused.getInt("result_code", -1));
        assertFalse(linkd.isReady());
    }

    private static final class Results extends IGetPinListener.Stub implements AccountSession {
        private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);

        @Override
        public void onGetPinSuccess(int resCode, String smsTemplate, int channelCode, long reqId, String gateway,
                int requestType, String flashCallPrefix, int requiredPinCodeType, String redirectUrl) {
            results.add("pin ok");
        }

        @Override
        public void onGetPinFailed(int reason, int requestType, int requiredPinCodeType) {
            results.add("pin failed " + reason);
        }

        @Override
        public void onOpSuccess() {
            results.add("login ok");
        }

        @Override
        public void onLoginResult(int code, String data) {
            results.add("login failed " + code);
        }

        String next() throws InterruptedException {
            return results.poll(20, TimeUnit.SECONDS);
        }
    }
}
