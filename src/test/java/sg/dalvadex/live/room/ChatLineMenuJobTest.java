package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import sg.cymeza.voicechat.LiveMagsAdapter;
import sg.cymeza.voicechat.LiveVideoMsg;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.devserver.DevReport;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.dalvadex.live.LiveVideoOwnerActivity;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.component.chat.MultiChatListView;
import sg.dalvadex.live.protocol.live.PCS_RoomManageNotify;

/**
 * In one's own room (OwnRoomJobTest's path) two members send chat lines; a long press on a member's line opens
 * its menu with reply, mute, kick and report. Kick's confirm cancelled sends nothing; mute confirmed forbids the
 * member's chat at the stand-in (toast a0v); kick confirmed takes the other member out of the room; report sends
 * the line's chat context with reason 64, its index that of the reported line even where an earlier line reads the
 * same; reply opens the chat input with the member mentioned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class ChatLineMenuJobTest {
    private static final long PHONE = 6591271001L;
    private static final long PHONE_B = 6591271002L;
    private static final long PHONE_C = 6591271003L;
    private static final long PHONE_D = 6591271004L;

    @Test
    public void aLongPressOnAMembersLineOpensItsMenuWhoseEntriesDoTheirJobs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        VoiceRoomJobTest.login(server, PHONE);
        MainActivity main = OwnRoomJobTest.start();
        main.findViewById(R.id.iv_live).performClick();
        VoiceRoomJobTest.idle();
        LiveVideoOwnerActivity owner = Robolectric.buildActivity(LiveVideoOwnerActivity.class, OwnRoomJobTest.ownerScreen(main)).setup().get();
        VoiceRoomJobTest.idle();
        owner.findViewById(R.id.btn_room_create).performClick();
        SessionState state = RoomHelper.INSTANCE.getSessionState();
        VoiceRoomJobTest.waitFor(state::isEnterRoomProcessJoinMediaGroupSuccess);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        VoiceRoomJobTest.idle();
        long roomId = state.roomId();
        int self = state.ownerUid();

        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port());
             DevServerSetup.Client c = new DevServerSetup.Client(server.host(), server.port())) {
            PCS_LoginLbsRes loginB = VoiceRoomJobTest.loginOther(server, b, PHONE_B);
            PCS_LoginLbsRes loginC = VoiceRoomJobTest.loginOther(server, c, PHONE_C);
            b.join(roomId, 0, 5);
            c.join(roomId, 0, 5);
            b.send(PCS_ChatRoomBroadcastReq.URI, chatLine(loginB.uid, PHONE_B, roomId, 7, "hi from b"));
            c.send(PCS_ChatRoomBroadcastReq.URI, chatLine(loginC.uid, PHONE_C, roomId, 8, "hi from c"));
            MultiChatListView chat = owner.findViewById(R.id.flChatListView);
            RecyclerView list = chat.getState().getRecyclerView();
            LiveMagsAdapter adapter = (LiveMagsAdapter) list.getAdapter();
            RoomChatJobTest.waitFor(() -> adapter.messages.stream().filter(m -> m.uid == loginB.uid || m.uid == loginC.uid).count() == 2);
            int rowB = row(adapter, loginB.uid), rowC = row(adapter, loginC.uid);

            // The owner's menu on C's line: reply, mute, kick and report.
            View menu = menu(owner, list, rowC);
            assertTrue(menu.findViewById(R.id.tv_mute_chat).isShown());
            assertTrue(menu.findViewById(R.id.tv_kick_live).isShown());
            assertTrue(menu.findViewById(R.id.tv_report_msg).isShown());

            // Kick, then cancel in its confirm: the menu stays and nothing goes out.
            RoomChatJobTest.tap(menu.findViewById(R.id.tv_kick_live));
            RoomChatJobTest.tap(confirmButton(owner, "showKickLiveDialog", 1));
            assertNull(owner.getSupportFragmentManager().findFragmentByTag("showKickLiveDialog"));
            assertTrue(owner.getSupportFragmentManager().findFragmentByTag("ChatMsgLongClickDialog") != null);

            // Mute, confirmed: the stand-in takes the forbid (736899, op 1) on C in the room and the owner is told.
            RoomChatJobTest.tap(menu.findViewById(R.id.tv_mute_chat));
            RoomChatJobTest.tap(confirmButton(owner, "showMuteChatDialog", 0));
            VoiceRoomJobTest.waitFor(() -> app.getString(R.string.a0v).equals(ShadowToast.getTextOfLatestToast()));
            assertNull(owner.getSupportFragmentManager().findFragmentByTag("ChatMsgLongClickDialog"));
            // C's menu again: the stand-in says C is muted, so the entry now unmutes.
            menu = menu(owner, list, rowC);
            TextView mute = menu.findViewById(R.id.tv_mute_chat);
            VoiceRoomJobTest.waitFor(() -> app.getString(R.string.yj).equals(mute.getText().toString()));
            // A tap beside the entries closes the menu.
            RoomChatJobTest.tap(((DialogFragment) owner.getSupportFragmentManager().findFragmentByTag("ChatMsgLongClickDialog")).requireView());
            assertNull(owner.getSupportFragmentManager().findFragmentByTag("ChatMsgLongClickDialog"));

            // Kick on B's line, confirmed: B leaves the room.
            RoomChatJobTest.tap(menu(owner, list, rowB).findViewById(R.id.tv_kick_live));
            RoomChatJobTest.tap(confirmButton(owner, "showKickLiveDialog", 0));
            VoiceRoomJobTest.waitFor(() -> app.getString(R.string.room_kick_success).equals(ShadowToast.getTextOfLatestToast()));
            PCS_RoomManageNotify kicked = b.receive(PCS_RoomManageNotify.URI, new PCS_RoomManageNotify());
            assertEquals(roomId, kicked.roomId);
            assertEquals(0, kicked.op);
            assertEquals(loginB.uid, kicked.kickUid);

            // Report on C's line: the line's context goes to the stand-in with the chat reason.
            RoomChatJobTest.tap(menu(owner, list, rowC).findViewById(R.id.tv_report_msg));
            VoiceRoomJobTest.waitFor(() -> DevReport.of(server).reasonsReported(self, loginC.uid).contains(64));

            // A member who says the same thing twice: the report of the second line gives the stand-in the chat
            // lines (types 1 and -68, in order) with the index of that second line, not of the first.
            try (DevServerSetup.Client d = new DevServerSetup.Client(server.host(), server.port())) {
                PCS_LoginLbsRes loginD = VoiceRoomJobTest.loginOther(server, d, PHONE_D);
                d.join(roomId, 0, 5);
                d.send(PCS_ChatRoomBroadcastReq.URI, chatLine(loginD.uid, PHONE_D, roomId, 9, "me too"));
                d.send(PCS_ChatRoomBroadcastReq.URI, chatLine(loginD.uid, PHONE_D, roomId, 10, "me too"));
                RoomChatJobTest.waitFor(() -> adapter.messages.stream().filter(m -> m.uid == loginD.uid).count() == 2);
                LiveVideoMsg second = null;
                List<LiveVideoMsg> lines = new ArrayList<>();
                for (LiveVideoMsg m : adapter.messages) {
                    second = m.uid == loginD.uid ? m : second;
                    if (m.type == 1 || m.type == -68) {
                        lines.add(m);
                    }
                }
                RoomChatJobTest.tap(menu(owner, list, adapter.messages.indexOf(second)).findViewById(R.id.tv_report_msg));
                VoiceRoomJobTest.waitFor(() -> DevReport.of(server).chatContextsReported(self, loginD.uid).size() == 1);
                JSONObject context = new JSONObject(DevReport.of(server).chatContextsReported(self, loginD.uid).get(0));
                assertEquals(lines.size(), context.getJSONArray("mMsgList").length());
                assertEquals(lines.indexOf(second), context.getInt("mChatIndex"));
            }

            // Reply on C's line: the chat input opens with C mentioned.
            RoomChatJobTest.tap(menu(owner, list, rowC).findViewById(R.id.tv_reply));
            RoomChatJobTest.pass(500);
            EditText input = RoomChatJobTest.input(owner).findViewById(R.id.etLiveVideoChat);
            assertEquals("@" + PHONE_C + " ", input.getText().toString());
        }
    }

    /** The owner's menu on a row, once its entries are laid out (the member's status asked of the stand-in). */
    private static View menu(LiveVideoOwnerActivity owner, RecyclerView list, int pos) throws InterruptedException {
        View menu = RoomChatJobTest.longPress(owner, list, pos);
        VoiceRoomJobTest.waitFor(() -> menu.findViewById(R.id.tv_kick_live).getVisibility() == View.VISIBLE);
        menu.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 320, 470);
        return menu;
    }

    /** The button at index of the confirm dialog shown under tag (0 confirms, 1 cancels), laid out. */
    private static View confirmButton(LiveVideoOwnerActivity owner, String tag, int index) {
        View dialog = ((DialogFragment) owner.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
        dialog.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        dialog.layout(0, 0, 320, dialog.getMeasuredHeight());
        return ((ViewGroup) dialog.findViewById(R.id.alert_dialog_button_layout)).getChildAt(index);
    }

    private static int row(LiveMagsAdapter adapter, int uid) {
        for (int i = 0; i < adapter.messages.size(); i++) {
            if (adapter.messages.get(i).uid == uid) {
                return i;
            }
        }
        throw new AssertionError("no line of " + uid);
    }

    /** A room chat line as the app sends it (LiveVideoLet.sendChatMsg): uid, type 1, flag, sub type, json (the sender's name, the text), extras, owner. */
    private static PCS_ChatRoomBroadcastReq chatLine(int uid, long name, long roomId, int seq, String text) {
        String json = "{\"n\":\"" + name + "\",\"m\":\"" + text + "\"}";
        ByteBuffer buf = ByteBuffer.allocate(16 + ProtoCodec.sizeOfString(json) + ProtoCodec.sizeOfMap(new HashMap<>()) + 4).order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(uid).putInt(1).putInt(0).putInt(0);
        ProtoCodec.writeString(buf, json);
        ProtoCodec.writeMap(buf, new HashMap<String, String>(), String.class);
        buf.putInt(uid);
        PCS_ChatRoomBroadcastReq req = new PCS_ChatRoomBroadcastReq();
        req.uid = uid;
        req.roomId = roomId;
        req.seqId = seq;
        req.payload = buf.array();
        return req;
    }
}
