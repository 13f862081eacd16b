package sg.dalvadex.live.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.util.Set;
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
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ResourceHelper;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCodeRes;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.room.proto.PCS_UpdateRoomAttrReq;
import sg.dalvadex.live.room.proto.PCS_UpdateRoomAttrRes;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;

/**
 * A signed-in user's room lists against the stand-in: two other users open voice rooms (one named
 * and tagged by its owner); the room tab's first show pulls the tags (972829) and the rooms
 * (2349961), its rows show both rooms, and a row's tap enters that room's audience screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class HomeRoomsJobTest {
    private static final long PHONE = 6591241001L;
    private static final long PHONE_B = 6591241002L;
    private static final long PHONE_C = 6591241003L;
    private static final long ROOM_B = 7700801L;
    private static final long ROOM_C = 7700802L;
    private static final long ROOM_OTHER = 7700803L;
    private static final int VOICE_OWNER = PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE
            | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE;

    @Test
    public void theRoomTabListsTheServersRoomsAndARowEntersItsRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);

        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port());
                DevServerSetup.Client c = new DevServerSetup.Client(server.host(), server.port())) {
            PCS_LoginLbsRes loginB = loginOther(server, b, PHONE_B);
            b.join(ROOM_B, VOICE_OWNER, 5);
            nameRoom(b, loginB.uid, "bob's lounge", "[\"music\"]");
            PCS_LoginLbsRes loginC = loginOther(server, c, PHONE_C);
            c.join(ROOM_C, VOICE_OWNER, 5);

            MainActivity main = start();
            main.findViewById(R.id.rl_room).performClick();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

            // The tab's first show pulls the tags (All, then the one B's room carries) and both rooms.
            RecyclerView rooms = main.findViewById(R.id.rv_room);
            RecyclerView tags = main.findViewById(R.id.rv_room_tag);
            waitFor(() -> rooms.getChildCount() == 2 && tags.getChildCount() == 2);
            assertEquals(Set.of("bob's lounge", ResourceHelper.getFormattedString(R.string.q5, String.valueOf(PHONE_C))), Set.of(title(rooms, 0), title(rooms, 1)));
            assertEquals("music", ((TextView) tags.getChildAt(1).findViewById(R.id.tv_def)).getText().toString());

            // The "music" tag lists B's room only.
            tags.getChildAt(1).performClick();
            waitFor(() -> rooms.getChildCount() == 1);
            assertEquals("bob's lounge", title(rooms, 0));

            // B leaves its room for another one (as a guest there): "music" has no room now, and
            // the tab shows its empty state.
            b.join(ROOM_OTHER, 0, 6);
            tags.getChildAt(1).performClick();
            View empty = main.findViewById(R.id.emptyView);
            waitFor(() -> rooms.getChildCount() == 0 && empty.getVisibility() == View.VISIBLE);

            // "All" lists C's room; a tap on its row enters it: the audience screen for that room.
            tags.getChildAt(0).performClick();
            waitFor(() -> rooms.getChildCount() == 1);
            assertEquals(View.GONE, empty.getVisibility());
            rooms.getChildAt(0).performClick();
            idle();
            Intent entered = shadowOf(main).getNextStartedActivity();
            assertEquals(LiveVideoAudienceActivity.class.getName(), entered.getComponent().getClassName());
            assertEquals(ROOM_C, entered.getLongExtra("extra_live_video_id", 0));
        }
    }

    private static String title(RecyclerView rooms, int row) {
        return ((TextView) rooms.getChildAt(row).findViewById(R.id.room_title_text)).getText().toString();
    }

    private static MainActivity start() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** The owner names and tags its room (room attrs 1 and 3), as the room's settings do. */
    private static void nameRoom(DevServerSetup.Client owner, int ownerUid, String name, String tagsJson) throws Exception {
        PCS_UpdateRoomAttrReq req = new PCS_UpdateRoomAttrReq();
        req.seqId = 9;
        req.ownerUid = ownerUid;
        req.attrs.put(1, name);
        req.attrs.put(3, tagsJson);
        owner.send(PCS_UpdateRoomAttrReq.URI, req);
        assertEquals(200, owner.receive(PCS_UpdateRoomAttrRes.URI, new PCS_UpdateRoomAttrRes()).resCode);
    }

    private static void login(DevServer server, long phone) throws Exception {
        DevServerSetup.bindService();
        idle();
        Results results = new Results();
        assertTrue(ServiceGlobals.getLbsManager().requestPin(phone, (byte) 0, false, false, 0, 1, results));
        assertEquals("pin ok", results.next());
        byte[] code = server.pinCodeSentTo(phone).getBytes(StandardCharsets.UTF_8);
        ServiceGlobals.yyService.loginWithSecret(phone, code, false, (byte) 0, false, 1, (byte) 0, 0, results);
        assertEquals("login ok", results.next());
    }

    private static PCS_LoginLbsRes loginOther(DevServer server, DevServerSetup.Client other, long phone) throws Exception {
        PGetPINCode pin = new PGetPINCode();
        pin.telNo = phone;
        other.send(PGetPINCode.URI, pin);
        other.receive(PGetPINCodeRes.URI, new PGetPINCodeRes());
        PCS_LoginLbsRes login = other.loginLbs(phone, server.pinCodeSentTo(phone), 2);
        other.loginLinkd(login.uid, login.cookie);
        return login;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static void pass(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            idle();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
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
