package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.yy.sdk.protocol.chatroom.PCS_ChatRoomBroadcastReq;

import sg.cymeza.voicechat.LiveMagsAdapter;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.LiveVideoOwnerActivity;
import sg.dalvadex.live.component.chat.MultiChatListView;
import sg.dalvadex.live.component.usercard.model.UserCardStruct;

/**
 * In one's own room (created from the live icon), two members who joined send a room chat line each
 * (4489, broadcast by the stand-in as 5001): both show in the owner's chat list, and the name on a
 * member's line opens that member's card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class OwnerChatJobTest {
    private static final long PHONE = 6591272001L;
    private static final long PHONE_B = 6591272002L;
    private static final long PHONE_C = 6591272003L;

    @Test
    public void theOwnerSeesTheMembersLines() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        VoiceRoomJobTest.login(server, PHONE);
        LiveVideoOwnerActivity owner = OwnerSeatCardJobTest.goLive(OwnRoomJobTest.start());
        long roomId = RoomHelper.INSTANCE.getSessionState().roomId();
        MultiChatListView chat = owner.findViewById(R.id.flChatListView);
        RecyclerView list = chat.getState().getRecyclerView();
        LiveMagsAdapter adapter = (LiveMagsAdapter) list.getAdapter();

        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port());
                DevServerSetup.Client c = new DevServerSetup.Client(server.host(), server.port())) {
            int uidB = VoiceRoomJobTest.loginOther(server, b, PHONE_B).uid;
            int uidC = VoiceRoomJobTest.loginOther(server, c, PHONE_C).uid;
            b.join(roomId, 0, 5);
            c.join(roomId, 0, 5);

            // Each member's line shows in the owner's chat list, from its sender.
            b.send(PCS_ChatRoomBroadcastReq.URI, chatLine(roomId, uidB, 7, "hello from b"));
            waitFor(() -> adapter.messages.size() == 1);
            c.send(PCS_ChatRoomBroadcastReq.URI, chatLine(roomId, uidC, 8, "hello from c"));
            waitFor(() -> adapter.messages.size() == 2);
            assertEquals("hello from b", adapter.messages.get(0).msg);
            assertEquals(uidB, adapter.messages.get(0).uid);
            assertEquals("hello from c", adapter.messages.get(1).msg);
            assertEquals(uidC, adapter.messages.get(1).uid);

            // The name on B's line (the first line, under the list's header) opens B's card.
            View name = null;
            for (int i = 0; name == null && i < list.getChildCount(); i++) {
                name = list.getChildAt(i).findViewById(R.id.nick_name);
            }
            assertTrue(name.isShown() && name.hasOnClickListeners());
            name.performClick();
            VoiceRoomJobTest.idle();
            DialogFragment card = (DialogFragment) owner.getSupportFragmentManager().findFragmentByTag("user_card_dialog_tag");
            assertNotNull(card);
            assertEquals(uidB, ((UserCardStruct) card.getArguments().getParcelable("argument_card_data")).getUid());
        }
    }

    /** Waits while the screen's clock runs on (the chat buffer shows its lines on a timer). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            VoiceRoomJobTest.idle();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /** A room chat line as the app sends it (LiveVideoLet.sendChatMsg): uid, type 1, flag, sub type, json, extras, owner. */
    private static PCS_ChatRoomBroadcastReq chatLine(long roomId, int uid, int seq, String text) {
        String json = "{\"m\":\"" + text + "\"}";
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
