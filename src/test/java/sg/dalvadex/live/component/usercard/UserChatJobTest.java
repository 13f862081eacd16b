package sg.dalvadex.live.component.usercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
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

import com.yy.sdk.protocol.chatroom.PCS_ChatRoomBroadcastReq;

import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.LiveMagsAdapter;
import sg.cymeza.voicechat.LiveRoomEnterUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCodeRes;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.component.chat.MultiChatListView;
import sg.dalvadex.live.imchat.timeline.TimelineActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.personal.primary.PersonalNewActivity;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;

/**
 * In a voice room, a user taps the owner's name on the owner's chat line: the owner's card opens, and its
 * chat button opens the chat with the owner. From the card's avatar the owner's personal page opens, and
 * its chat button (tapped twice in a row, taken once) opens the chat with the owner too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class UserChatJobTest {
    private static final long PHONE = 6591236001L;
    private static final long PHONE_B = 6591236002L;
    private static final long ROOM = 7700671L;

    @Test
    public void theCardAndThePersonalPageOpenTheChatWithTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);

        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            PCS_LoginLbsRes loginB = loginOther(server, b, PHONE_B);
            long owner = loginB.uid & 0xffffffffL;
            b.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class)).setup().get();
            idle();
            LiveVideoAudienceActivity audience = enter(main, ROOM, loginB.uid);
            waitFor(() -> RoomHelper.INSTANCE.getSessionState().roomState() == 4);
            pass(2000);
            MultiChatListView chat = audience.findViewById(R.id.flChatListView);
            RecyclerView list = chat.getState().getRecyclerView();
            LiveMagsAdapter adapter = (LiveMagsAdapter) list.getAdapter();
            b.send(PCS_ChatRoomBroadcastReq.URI, chatLine(loginB.uid, "hi from the owner"));
            waitFor(() -> adapter.messages.size() == 1 && list.getChildCount() == 1);

            // The owner's name on the line opens the owner's card; its chat button opens the owner's chat.
            View name = list.getChildAt(0).findViewById(R.id.nick_name);
            assertTrue(name.isShown());
            name.performClick();
            idle();
            UserCardDialog card = card(audience);
            View chatButton = card.getDialog().findViewById(R.id.iv_chat);
            assertTrue(chatButton.isShown());
            chatButton.performClick();
            idle();
            assertEquals(owner, started(audience, TimelineActivity.class).getLongExtra(TimelineActivity.KEY_CHAT_ID, 0));

            // The card again: its avatar opens the owner's personal page, whose chat button opens the chat.
            name.performClick();
            idle();
            card(audience).getDialog().findViewById(R.id.avatar).performClick();
            idle();
            PersonalNewActivity page = Robolectric.buildActivity(PersonalNewActivity.class, started(audience, PersonalNewActivity.class)).setup().get();
            pass(500);
            View pageChat = page.findViewById(R.id.person_btn_chat);
            assertTrue(pageChat.isShown());
            pageChat.performClick();
            pageChat.performClick();
            idle();
            Intent open = shadowOf(page).getNextStartedActivity();
            assertEquals(TimelineActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(owner, open.getLongExtra(TimelineActivity.KEY_CHAT_ID, 0));
            assertNull(shadowOf(page).getNextStartedActivity());
        }
    }

    /** The user card shown on the room screen. */
    private static UserCardDialog card(LiveVideoAudienceActivity audience) {
        for (Fragment f : audience.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCardDialog && f.isAdded()) {
                return (UserCardDialog) f;
            }
        }
        throw new AssertionError("no user card");
    }

    /** The last screen of that class the activity started. */
    private static Intent started(Activity from, Class<?> screen) {
        Intent found = null;
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        assertNotNull(screen.getSimpleName() + " not started", found);
        return found;
    }

    private static PCS_ChatRoomBroadcastReq chatLine(int uid, String text) {
        String json = "{\"m\":\"" + text + "\"}";
        ByteBuffer buf = ByteBuffer.allocate(16 + ProtoCodec.sizeOfString(json) + ProtoCodec.sizeOfMap(new HashMap<>()) + 4).order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(uid).putInt(1).putInt(0).putInt(0);
        ProtoCodec.writeString(buf, json);
        ProtoCodec.writeMap(buf, new HashMap<String, String>(), String.class);
        buf.putInt(uid);
        PCS_ChatRoomBroadcastReq req = new PCS_ChatRoomBroadcastReq();
        req.uid = uid;
        req.roomId = ROOM;
        req.seqId = 7;
        req.payload = buf.array();
        return req;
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
    private static PCS_LoginLbsRes loginOther(DevServer server, DevServerSetup.Client b, long phone) throws Exception {
        PGetPINCode pin = new PGetPINCode();
        pin.telNo = phone;
        b.send(PGetPINCode.URI, pin);
        b.receive(PGetPINCodeRes.URI, new PGetPINCodeRes());
        PCS_LoginLbsRes login = b.loginLbs(phone, server.pinCodeSentTo(phone), 2);
        b.loginLinkd(login.uid, login.cookie);
        return login;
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
