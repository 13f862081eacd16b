package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.LiveVideoOwnerActivity;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.component.memberpanel.dialog.MultiAudienceAndFanRankDialog;
import sg.dalvadex.live.component.usercard.model.UserCardStruct;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusRes;

/**
 * In one's own room (OwnRoomJobTest's path) the owner's member entry pulls the room's members (8841).
 * The first screen pulls before the owner's join reaches the stand-in, which refuses (opRes 1): the entry
 * shows 0 and its empty text. After a second user joins, the owner screen opened again from the live icon
 * shows 2, and a tap on the entry opens the member panel listing both users, also with the second user on
 * a seat. That user's row opens its card and closes the panel; the entry opens the panel again, and it stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class OwnerMembersJobTest {
    private static final long PHONE = 6591261001L;
    private static final long PHONE_B = 6591261002L;

    @Test
    public void theOwnersMemberEntryCountsAndListsTheMembers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        VoiceRoomJobTest.login(server, PHONE);
        MainActivity main = OwnRoomJobTest.start();
        LiveVideoOwnerActivity owner = ownerScreen(main);
        owner.findViewById(R.id.btn_room_create).performClick();
        SessionState state = RoomHelper.INSTANCE.getSessionState();
        VoiceRoomJobTest.waitFor(state::isEnterRoomProcessJoinMediaGroupSuccess);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        VoiceRoomJobTest.waitFor(() -> !ShadowLog.getLogsForTag("memberEntryVM").isEmpty());
        assertEquals(app.getString(R.string.str_member_king_number, 0), ((TextView) owner.findViewById(R.id.tv_members_count)).getText().toString());
        assertTrue(owner.findViewById(R.id.tv_members_empty_content).isShown());

        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            VoiceRoomJobTest.loginOther(server, b, PHONE_B);
            b.join(state.roomId(), 0, 5);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            LiveVideoOwnerActivity again = ownerScreen(main);
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            TextView count = again.findViewById(R.id.tv_members_count);
            String two = app.getString(R.string.str_member_king_number, 2);
            VoiceRoomJobTest.waitFor(() -> two.equals(count.getText().toString()));
            assertTrue(again.findViewById(R.id.rv_members_list).isShown());
            assertFalse(again.findViewById(R.id.tv_members_empty_content).isShown());

            // The second user takes seat 2.
            int uidB = server.uidOf(PHONE_B);
            b.send(PCS_MicStatusReq.URI, OwnerSeatCardJobTest.seat(state.roomId(), 2, uidB));
            assertEquals(0, b.receive(PCS_MicStatusRes.URI, new PCS_MicStatusRes()).resCode);
            VoiceRoomJobTest.waitFor(() -> RoomAccessor.getMicConnectController().isUserOnMic(uidB));

            // The entry's tap opens the member panel, which pulls and lists both users.
            View entry = again.findViewById(R.id.layout_audience_list_entry);
            assertTrue(entry.isShown() && entry.getWidth() > 0);
            RecyclerView list = openPanel(again, entry);
            VoiceRoomJobTest.waitFor(() -> list.getChildCount() == 2);
            Set<String> names = new HashSet<>();
            View rowB = null;
            for (int i = 0; i < 2; i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
                assertTrue(name.isShown());
                names.add(name.getText().toString());
                rowB = String.valueOf(PHONE_B).equals(name.getText().toString()) ? list.getChildAt(i) : rowB;
            }
            assertEquals(Set.of(String.valueOf(PHONE), String.valueOf(PHONE_B)), names);

            // The seated user's row opens its card and the panel closes; the entry then opens the panel again, and it stays.
            assertTrue(rowB.hasOnClickListeners());
            rowB.performClick();
            VoiceRoomJobTest.idle();
            DialogFragment card = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("user_card_dialog_tag");
            assertEquals(uidB, ((UserCardStruct) card.getArguments().getParcelable("argument_card_data")).getUid());
            assertNull(again.getSupportFragmentManager().findFragmentByTag(MultiAudienceAndFanRankDialog.TAG));
            card.dismiss();
            VoiceRoomJobTest.idle();
            RecyclerView listAgain = openPanel(again, entry);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            VoiceRoomJobTest.waitFor(() -> listAgain.getChildCount() == 2);
            MultiAudienceAndFanRankDialog panel = (MultiAudienceAndFanRankDialog) again.getSupportFragmentManager().findFragmentByTag(MultiAudienceAndFanRankDialog.TAG);
            assertTrue(panel != null && panel.getDialog().isShowing());
        }
    }

    /** Taps the member entry; gives the list of the member panel it opened. */
    private static RecyclerView openPanel(LiveVideoOwnerActivity owner, View entry) {
        entry.performClick();
        VoiceRoomJobTest.idle();
        MultiAudienceAndFanRankDialog panel = (MultiAudienceAndFanRankDialog) owner.getSupportFragmentManager().findFragmentByTag(MultiAudienceAndFanRankDialog.TAG);
        assertNotNull("the member panel is open", panel);
        return panel.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.audience_list_content);
    }

    /** The live icon's owner screen, laid out past its lazy load. */
    private static LiveVideoOwnerActivity ownerScreen(MainActivity main) {
        main.findViewById(R.id.iv_live).performClick();
        VoiceRoomJobTest.idle();
        LiveVideoOwnerActivity owner = Robolectric.buildActivity(LiveVideoOwnerActivity.class, OwnRoomJobTest.ownerScreen(main)).setup().get();
        VoiceRoomJobTest.idle();
        return owner;
    }
}
