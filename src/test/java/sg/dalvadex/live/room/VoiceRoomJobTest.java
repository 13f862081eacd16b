package sg.dalvadex.live.room;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.YYClient;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.ipc.IPCServer;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCodeRes;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;
import sg.dalvadex.live.room.SessionState;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.controllers.micconnect.MicConnectController;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusRes;
import sg.dalvadex.live.user.protocol.PNotifyUnbindPhone;

/**
 * A user signed in at the LBS/linkd stand-in opens a voice room that another user (the owner, on a
 * second connection) has opened: the audience screen's entry goes through the :service process's room
 * session manager over linkd (join media group 15491) and the answer (15747) makes the screen's room
 * session joined, with the room's owner and kind as the stand-in answers them; the media channel join
 * (5064 -> 1224) follows and the session stays. Users taking seats (60812 -> 61068, push 2444) show on
 * the audience screen's seat views: the owner on seat 1, a third user on seat 3; a seat past the room's
 * seats is not taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class VoiceRoomJobTest {
    private static final long PHONE = 6591237001L;
    private static final long PHONE_B = 6591237002L;
    private static final long PHONE_C = 6591237003L;
    private static final long ROOM = 7700321L;

    @Test
    public void enteringAVoiceRoomJoinsItAtTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);

        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            PCS_LoginLbsRes loginB = loginOther(server, b, PHONE_B);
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
            // The room's media channel (5064) is answered too: the session is media-logged-in (state 4) and stays.
            waitFor(() -> state.roomState() == 4);
            assertTrue(state.isValid());

            // The owner takes seat 1 (60812); the seat push (2444) reaches the :service process's
            // mic-connect manager, which reports the seat to the screen's seat controller.
            b.send(PCS_MicStatusReq.URI, seatRequest(6, 1, loginB.uid));
            assertEquals(0, b.receive(PCS_MicStatusRes.URI, new PCS_MicStatusRes()).resCode);
            MicConnectController seats = RoomAccessor.getMicConnectController();
            waitFor(() -> seats.isUserOnMic(loginB.uid));
            assertEquals(loginB.uid, seats.getSeatInfo(1).uid);
            assertEquals(0, seats.getSeatInfo(2).uid);
            // The audience screen's seat grid shows B on seat 1 (its user, the name row in place of
            // the seat number, the owner's host tag); seat 2 stays empty.
            idle();
            VoiceMultiItemView seat1 = audience.findViewById(R.id.multi_1);
            VoiceMultiItemView seat2 = audience.findViewById(R.id.multi_2);
            assertEquals(loginB.uid, seat1.getSeatCount());
            assertEquals(View.VISIBLE, seat1.findViewById(R.id.tvUserName).getVisibility());
            assertEquals(View.INVISIBLE, seat1.findViewById(R.id.tvIndex).getVisibility());
            assertEquals(View.VISIBLE, seat1.findViewById(R.id.voiceHostTag).getVisibility());
            assertEquals(0, seat2.getSeatCount());
            assertEquals(View.VISIBLE, seat2.findViewById(R.id.tvIndex).getVisibility());
            // B's link is an audio one: the seat-1 view pulls B's user info (518685) and writes
            // B's nickname (the stand-in names a user by the phone number) into its name row.
            TextView name1 = seat1.findViewById(R.id.tvUserName);
            waitFor(() -> name1.getText().length() > 0);
            assertEquals(String.valueOf(PHONE_B), name1.getText().toString());

            // A seat past the room's seats (13; the room has 12 guest seats), asked for A who holds
            // no seat (B, on seat 1, would move), is not taken by the screen's seat controller; a
            // third user, C, taking seat 3 shows on the seat-3 view.
            b.send(PCS_MicStatusReq.URI, seatRequest(7, 13, server.uidOf(PHONE)));
            assertEquals(0, b.receive(PCS_MicStatusRes.URI, new PCS_MicStatusRes()).resCode);
            try (DevServerSetup.Client c = new DevServerSetup.Client(server.host(), server.port())) {
                PCS_LoginLbsRes loginC = loginOther(server, c, PHONE_C);
                c.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);
                c.send(PCS_MicStatusReq.URI, seatRequest(6, 3, loginC.uid));
                assertEquals(0, c.receive(PCS_MicStatusRes.URI, new PCS_MicStatusRes()).resCode);
                waitFor(() -> seats.isUserOnMic(loginC.uid));
                idle();
                ViewGroup grid = audience.findViewById(R.id.live_multi_view);
                VoiceMultiItemView seat3 = grid.findViewWithTag("3");
                assertEquals(loginC.uid, seat3.getSeatCount());
                assertEquals(View.VISIBLE, seat3.findViewById(R.id.tvUserName).getVisibility());
                assertEquals(View.GONE, seat3.findViewById(R.id.voiceHostTag).getVisibility());
                assertArrayEquals(new int[] {1, 3}, seats.getMicSeats());
                assertEquals(0, seat2.getSeatCount());
            }

            // The user manager that the screen asked for registered its push (the unbind-phone
            // notice) through SdkProxyHelper and IpcClient: the IPC bridge took it to the :service
            // process's IPC server, which holds it on the linkd connection.
            IPCServer ipc = ((YYClient) ServiceGlobals.yyService).ipcServer;
            assertTrue(ipc.pushCallbacks.values().stream().anyMatch(push -> PNotifyUnbindPhone.class.getName().equals(push.getResClzName())));
        }
    }

    /** A request to take seat seatNum (talking) for uid in the room. */
    private static PCS_MicStatusReq seatRequest(int seq, int seatNum, int uid) {
        PCS_MicStatusReq sit = new PCS_MicStatusReq();
        sit.seqId = seq;
        sit.roomId = ROOM;
        sit.seatNum = seatNum;
        sit.status = MicUserStatus.ST_MIC_TALK;
        sit.uid = uid;
        return sit;
    }

    static void login(DevServer server, long phone) throws Exception {
        DevServerSetup.bindService();
        idle();
        Results results = new Results();
        assertTrue(ServiceGlobals.getLbsManager().requestPin(phone, (byte) 0, false, false, 0, 1, results));
        assertEquals("pin ok", results.next());
        byte[] code = server.pinCodeSentTo(phone).getBytes(StandardCharsets.UTF_8);
        ServiceGlobals.yyService.loginWithSecret(phone, code, false, (byte) 0, false, 1, (byte) 0, 0, results);
        assertEquals("login ok", results.next());
    }

    static PCS_LoginLbsRes loginOther(DevServer server, DevServerSetup.Client b, long phone) throws Exception {
        PGetPINCode pin = new PGetPINCode();
        pin.telNo = phone;
        b.send(PGetPINCode.URI, pin);
        b.receive(PGetPINCodeRes.URI, new PGetPINCodeRes());
        PCS_LoginLbsRes login = b.loginLbs(phone, server.pinCodeSentTo(phone), 2);
        b.loginLinkd(login.uid, login.cookie);
        return login;
    }

    static LiveVideoAudienceActivity enter(MainActivity main, long roomId, int owner) {
        return Robolectric.buildActivity(LiveVideoAudienceActivity.class, tapRoom(main, roomId, owner)).setup().get();
    }

    /** Enters the room as a room row's tap does: the join starts; gives the audience screen's started intent. */
    static Intent tapRoom(MainActivity main, long roomId, int owner) {
        Bundle room = new Bundle();
        room.putLong("extra_live_video_id", roomId);
        room.putInt("extra_live_video_owner_info", owner);
        room.putBoolean("extra_is_multi", true);
        room.putBoolean("extra_is_voice", true);
        assertTrue(LiveRoomEnterUtils.joinRoomWithCheck(main, room, 1, 0, -1));
        return shadowOf(main).getNextStartedActivity();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(100);
        }
    }

    static void idle() {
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
