package sg.dalvadex.live.personal.primary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import sg.dalvadex.live.component.chat.MultiChatListView;
import sg.dalvadex.live.component.usercard.UserCardDialog;
import sg.dalvadex.live.imchat.timeline.TimelineActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;

/**
 * Personal pages against the stand-in. The me tab shows one's own page, without the follow and chat
 * buttons. In a voice room that another user (B) owns, a tap on B's chat line avatar opens B's card,
 * whose avatar opens B's page: its title is B's name as the stand-in serves it, within seconds (the
 * page's tool query is answered, not left to its 15 s timeout); the follow button (a sized control,
 * its "follow" and "followed" states in two colours) follows B at the stand-in (845341) and turns to
 * "followed", a second tap unfollows and turns back; the chat button opens the chat with B.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class PersonalPageJobTest {
    private static final long PHONE = 6591239001L;
    private static final long PHONE_B = 6591239002L;
    private static final long ROOM = 7700391L;

    @Test
    public void ownPageHasNoFollowButtonAnotherUsersPageShowsTheUserAndFollows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);
        int uid = server.uidOf(PHONE);

        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            PCS_LoginLbsRes loginB = loginOther(server, b, PHONE_B);
            b.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            idle();

            // The me tab: one's own page offers no follow or chat buttons.
            main.findViewById(R.id.rl_me).performClick();
            pass(500);
            View ownButtons = main.findViewById(R.id.item_buttons);
            assertNotNull(ownButtons);
            assertEquals(View.GONE, ownButtons.getVisibility());

            // In B's room, B's chat line shows; its avatar opens B's card, the card's avatar B's page.
            LiveVideoAudienceActivity audience = enter(main, ROOM, loginB.uid);
            waitFor(() -> RoomHelper.INSTANCE.getSessionState().roomState() == 4);
            pass(2000);
            MultiChatListView chat = audience.findViewById(R.id.flChatListView);
            RecyclerView list = chat.getState().getRecyclerView();
            LiveMagsAdapter adapter = (LiveMagsAdapter) list.getAdapter();
            b.send(PCS_ChatRoomBroadcastReq.URI, chatLine(loginB.uid, "welcome"));
            waitFor(() -> adapter.messages.size() == 1);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
            assertNotNull(row);
            row.itemView.findViewById(R.id.avatar).performClick();
            idle();
            UserCardDialog card = (UserCardDialog) audience.getSupportFragmentManager().findFragmentByTag("user_card_dialog_tag");
            assertNotNull(card);
            card.getDialog().findViewById(R.id.avatar).performClick();
            Intent next = shadowOf(audience).getNextStartedActivity();
            assertEquals(PersonalNewActivity.class.getName(), next.getComponent().getClassName());
            PersonalNewActivity page = Robolectric.buildActivity(PersonalNewActivity.class, next).setup().get();
            idle();

            // B's name, pulled from the stand-in, is the page's title; the follow button is on.
            PersonFragment person = (PersonFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            TextView title = person.binding.headerLayout.titleText;
            waitFor(() -> String.valueOf(PHONE_B).equals(title.getText().toString()), 5_000);
            View buttons = page.findViewById(R.id.item_buttons);
            assertEquals(View.VISIBLE, buttons.getVisibility());
            View follow = page.findViewById(R.id.person_btn_relation);
            waitFor(() -> follow.isEnabled() && follow.isSelected());
            int toFollow = colour(follow);

            // Follow: the stand-in holds it, the button shows "followed" in another colour.
            tap(follow);
            waitFor(() -> !follow.isSelected());
            assertTrue(server.social().follows(uid, loginB.uid));
            assertNotEquals(toFollow, colour(follow));

            // Unfollow: a second tap, past the tap debounce, turns it back.
            pass(1000);
            tap(follow);
            waitFor(follow::isSelected);
            assertFalse(server.social().follows(uid, loginB.uid));
            assertEquals(toFollow, colour(follow));

            // Chat: the chat button opens the chat with B.
            View chatButton = page.findViewById(R.id.person_btn_chat);
            waitFor(chatButton::isActivated);
            tap(chatButton);
            Intent open = shadowOf(page).getNextStartedActivity();
            assertEquals(TimelineActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(loginB.uid & 0xffffffffL, open.getLongExtra(TimelineActivity.KEY_CHAT_ID, 0));
        }
    }

    /** A tap as a user makes it: on a shown view with a size that holds the listener. */
    private static void tap(View view) throws InterruptedException {
        assertTrue("not shown: " + view, view.isShown() && view.getWidth() >= 24 && view.getHeight() >= 24);
        assertTrue("no listener: " + view, view.hasOnClickListeners());
        view.performClick();
        pass(300);
    }

    /** The colour the view's background shows in its current state. */
    private static int colour(View view) {
        return ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** A room chat line as the app sends it (LiveVideoLet.sendChatMsg): uid, type 1, flag, sub type, json, extras, owner. */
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
        waitFor(condition, 20_000);
    }

    private static void waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        long deadline = System.currentTimeMillis() + ms;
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
