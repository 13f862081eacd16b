package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.LiveRoomEnterUtils;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCodeRes;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.room.SessionState;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;

/**
 * A user signed in at the LBS/linkd stand-in opens a voice room that another user (the owner, on a
 * second connection) has opened: the audience screen's entry goes through the :service process's room
 * session manager over linkd (join media group 15491) and the answer (15747) makes the screen's room
 * session joined, with the room's owner and kind as the stand-in answers them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class VoiceRoomJobTest {
    private static final long PHONE = 6591237001L;
    private static final long PHONE_B = 6591237002L;
    private static final long ROOM = 7700321L;

    @Test
    public void enteringAVoiceRoomJoinsItAtTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        ServiceGlobals.ensureBound();
        idle();
        Results results = new Results();
        assertTrue(ServiceGlobals.getLbsManager().requestPin(PHONE, (byte) 0, false, false, 0, 1, results));
        assertEquals("pin ok", results.next());
        byte[] code = server.pinCodeSentTo(PHONE).getBytes(StandardCharsets.UTF_8);
        ServiceGlobals.yyService.loginWithSecret(PHONE, code, false, (byte) 0, false, 1, (byte) 0, 0, results);
        assertEquals("login ok", results.next());

        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            PGetPINCode pin = new PGetPINCode();
            pin.telNo = PHONE_B;
            b.send(PGetPINCode.URI, pin);
            b.receive(PGetPINCodeRes.URI, new PGetPINCodeRes());
            PCS_LoginLbsRes loginB = b.loginLbs(PHONE_B, server.pinCodeSentTo(PHONE_B), 2);
            b.loginLinkd(loginB.uid, loginB.cookie);
            b.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            idle();
            LiveVideoAudienceActivity audience = enter(main, ROOM, loginB.uid);

            // The room session on the :service side sent the join (15491) over linkd; the answer (15747)
            // reached the screen's session: joined, with the room's kind and owner as the stand-in has them.
            SessionState state = RoomHelper.INSTANCE.getSessionState();
            waitFor(state::isEnterRoomProcessJoinMediaGroupSuccess);
            assertFalse(audience.isFinishing());
            assertTrue(state.isValid());
            assertEquals(ROOM, state.roomId());
            assertEquals(loginB.uid, state.ownerUid());
            assertTrue(state.isVoiceRoom());
            assertTrue(state.isMultiLive());
        }
    }

    private static LiveVideoAudienceActivity enter(MainActivity main, long roomId, int owner) {
        Bundle room = new Bundle();
        room.putLong("extra_live_video_id", roomId);
        room.putInt("extra_live_video_owner_info", owner);
        room.putBoolean("extra_is_multi", true);
        room.putBoolean("extra_is_voice", true);
        assertTrue(LiveRoomEnterUtils.joinRoomWithCheck(main, room, 1, 0, -1));
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(LiveVideoAudienceActivity.class, next).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(100);
        }
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(ThreadHandlers2.getMessageHandler().getLooper()).idle();
        }
        ShadowLooper.idleMainLooper();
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
