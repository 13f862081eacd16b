package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.yy.sdk.protocol.chatroom.PCS_ChatRoomBroadcastReq;

import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.ChatOperationButton;
import sg.cymeza.voicechat.FunctionBtnManager;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.LiveMagsAdapter;
import sg.cymeza.voicechat.LiveRoomEnterUtils;
import sg.cymeza.voicechat.NormalMessageViewHolder;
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
import sg.dalvadex.live.component.chat.ChatInputPanel;
import sg.dalvadex.live.component.chat.ChatMsgLongClickDialog;
import sg.dalvadex.live.component.chat.MultiChatListView;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.room.proto.PChatRoomBroadcastReq;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;

/**
 * A user signed in at the LBS/linkd stand-in, in a voice room that another user (the owner, on a second
 * connection) opened, opens the room's chat input with the bottom bar's chat button, types a line and presses send: the line shows in the
 * room's chat list with the user's name (as the stand-in holds it) and goes out as room chat (4489), which the stand-in hands to the owner as the room
 * broadcast (5001). An empty input is refused with the app's toast and sends nothing. The owner's line and a third member's
 * line, sent with equal seqs of their own, both show (the stand-in numbers its broadcasts itself).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class RoomChatJobTest {
    private static final long PHONE = 6591239001L;
    private static final long PHONE_B = 6591239002L;
    private static final long PHONE_C = 6591239003L;
    private static final long ROOM = 7700561L;

    @Test
    public void aRoomChatLineShowsInTheChatListAndReachesTheRoom() throws Exception {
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
            waitFor(() -> RoomHelper.INSTANCE.getSessionState().roomState() == 4);
            pass(2000);
            MultiChatListView chat = audience.findViewById(R.id.flChatListView);
            RecyclerView list = chat.getState().getRecyclerView();
            LiveMagsAdapter adapter = (LiveMagsAdapter) list.getAdapter();

            // An empty line: the app says so, keeps the input open and sends nothing.
            chatButton(audience).performClick();
            idle();
            View send = input(audience).findViewById(R.id.btnLiveVideoIbSend);
            assertFalse(send.isSelected());
            send.performClick();
            pass(1000);
            assertEquals("n5", ShadowToast.getTextOfLatestToast());
            assertEquals(0, adapter.messages.size());
            assertTrue(ChatInputPanel.isShow(audience.getSupportFragmentManager()));

            // Two lines typed and sent, each shown in the room's chat list and broadcast to the owner.
            type(audience, "hello room 42");
            waitFor(() -> adapter.messages.size() == 1);
            assertEquals("hello room 42", adapter.messages.get(0).msg);
            assertEquals(String.valueOf(PHONE), adapter.messages.get(0).nickname);
            assertEquals("hello room 42", chatLineTo(b, server.uidOf(PHONE)));
            assertFalse(ChatInputPanel.isShow(audience.getSupportFragmentManager()));

            chatButton(audience).performClick();
            idle();
            type(audience, "second line");
            waitFor(() -> adapter.messages.size() == 2);
            assertEquals("second line", adapter.messages.get(1).msg);
            assertEquals("second line", chatLineTo(b, server.uidOf(PHONE)));

            // The owner's own line, broadcast by the stand-in, shows in the user's list after the two.
            b.send(PCS_ChatRoomBroadcastReq.URI, chatLine(loginB.uid, PHONE_B, loginB.uid, "hi from the owner"));
            waitFor(() -> adapter.messages.size() == 3);
            assertEquals("hi from the owner", adapter.messages.get(2).msg);
            assertEquals(loginB.uid, adapter.messages.get(2).uid);

            // A long press on the owner's line opens its menu; a member who manages nothing is offered reply and report only.
            View menu = longPress(audience, list, 2);
            assertTrue(menu.findViewById(R.id.tv_report_msg).isShown());
            assertFalse(menu.findViewById(R.id.tv_kick_live).isShown());
            assertFalse(menu.findViewById(R.id.tv_mute_chat).isShown());

            // Its reply opens the chat input with the owner mentioned.
            tap(menu.findViewById(R.id.tv_reply));
            pass(500);
            assertEquals("@" + PHONE_B + " ", ((EditText) input(audience).findViewById(R.id.etLiveVideoChat)).getText().toString());

            // A third member's line, sent with the same seq of its own as the owner's, shows too.
            try (DevServerSetup.Client c = new DevServerSetup.Client(server.host(), server.port())) {
                int uidC = loginOther(server, c, PHONE_C).uid;
                c.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);
                c.send(PCS_ChatRoomBroadcastReq.URI, chatLine(uidC, PHONE_C, loginB.uid, "hi from a member"));
                waitFor(() -> adapter.messages.size() == 4);
                assertEquals("hi from a member", adapter.messages.get(3).msg);
                assertEquals(uidC, adapter.messages.get(3).uid);
            }
        }
    }

    /** Long-presses the text of the chat list's line at index (its row is past the list's header; the text holds the row's long-press listener); returns the menu that opens, laid out. */
    static View longPress(androidx.fragment.app.FragmentActivity screen, RecyclerView list, int index) throws InterruptedException {
        View text = ((NormalMessageViewHolder) list.findViewHolderForAdapterPosition(index + 1)).getBinding().content;
        assertTrue(text.isShown() && text.getWidth() > 0 && text.getHeight() > 0);
        assertTrue(text.performLongClick());
        idle();
        View menu = ((ChatMsgLongClickDialog) screen.getSupportFragmentManager().findFragmentByTag("ChatMsgLongClickDialog")).getDialog().getWindow().getDecorView();
        menu.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 320, 470);
        assertTrue(menu.findViewById(R.id.tv_reply).isShown());
        return menu;
    }

    /** A user's tap on a menu entry: shown, of some size, holding the listener. */
    static void tap(View entry) throws InterruptedException {
        assertTrue(entry.isShown() && entry.getWidth() > 0 && entry.getHeight() > 0 && entry.hasOnClickListeners());
        entry.performClick();
        idle();
    }

    /** The chat button of the room's bottom bar, as A's screen shows it. */
    public static View chatButton(LiveVideoAudienceActivity audience) {
        View button = FunctionBtnManager.getViewModel(ChatOperationButton.class).getOperationProvider().getCurrentOperator().getView();
        View bar = audience.findViewById(R.id.cl_widget_right_live_video);
        View v = button;
        while (v != null && v != bar) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertSame(bar, v);
        assertTrue(button.isShown());
        return button;
    }

    /** Types the text into the open chat input and presses its send button. */
    public static void type(LiveVideoAudienceActivity audience, String text) throws InterruptedException {
        View panel = input(audience);
        EditText input = panel.findViewById(R.id.etLiveVideoChat);
        input.setText(text);
        // The field one types in shows with a size.
        View decor = panel.getRootView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        assertTrue(input.isShown() && input.getWidth() > 0 && input.getHeight() > 0);
        View send = panel.findViewById(R.id.btnLiveVideoIbSend);
        assertTrue(send.isSelected());
        send.performClick();
        pass(1200);
    }

    /** A room chat line as the app sends it (LiveVideoLet.sendChatMsg): uid, type 1, flag, sub type, json (the sender's name, the text), extras, owner; seq 7. */
    private static PCS_ChatRoomBroadcastReq chatLine(int uid, long phone, int owner, String text) {
        String json = "{\"n\":\"" + phone + "\",\"m\":\"" + text + "\"}";
        ByteBuffer buf = ByteBuffer.allocate(16 + ProtoCodec.sizeOfString(json) + ProtoCodec.sizeOfMap(new HashMap<>()) + 4).order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(uid).putInt(1).putInt(0).putInt(0);
        ProtoCodec.writeString(buf, json);
        ProtoCodec.writeMap(buf, new HashMap<String, String>(), String.class);
        buf.putInt(owner);
        PCS_ChatRoomBroadcastReq req = new PCS_ChatRoomBroadcastReq();
        req.uid = uid;
        req.roomId = ROOM;
        req.seqId = 7;
        req.payload = buf.array();
        return req;
    }

    /** The open chat input's view. */
    static View input(androidx.fragment.app.FragmentActivity audience) {
        return ((ChatInputPanel) audience.getSupportFragmentManager().findFragmentByTag("ChatInputPanel")).requireView();
    }

    /** The next room broadcast the owner gets: a chat line from the given user; returns its text. */
    private static String chatLineTo(DevServerSetup.Client b, int fromUid) throws Exception {
        PChatRoomBroadcastReq broadcast = b.receive(PChatRoomBroadcastReq.URI, new PChatRoomBroadcastReq());
        assertEquals(ROOM, broadcast.roomId);
        assertEquals(fromUid, broadcast.fromUid);
        ByteBuffer payload = ByteBuffer.wrap(broadcast.payload).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(fromUid, payload.getInt());
        payload.getInt();
        payload.getInt();
        payload.getInt();
        return new JSONObject(ProtoCodec.readString(payload)).getString("m");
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

    /** Waits while the screen's clock runs on (the chat buffer shows its lines on a timer). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    static void pass(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            idle();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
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
