package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.LiveVideoOwnerActivity;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.component.usercard.model.UserCardStruct;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;
import sg.dalvadex.live.room.controllers.micconnect.MicConnectController;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusRes;

/**
 * In one's own room (created from the live icon), a member who joined and took seat 2 shows there on the
 * owner's screen; the owner's tap on that seat opens the member's card, whose manage entry, report entry,
 * chat button and @ button have a size and take taps; @ opens the room's chat input with the member mentioned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class OwnerSeatCardJobTest {
    private static final long PHONE = 6591271001L;
    private static final long PHONE_B = 6591271002L;

    @Test
    public void aSeatTapOnTheOwnersScreenOpensTheMembersCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        VoiceRoomJobTest.login(server, PHONE);
        LiveVideoOwnerActivity owner = goLive(OwnRoomJobTest.start());
        long roomId = RoomHelper.INSTANCE.getSessionState().roomId();

        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            int uidB = VoiceRoomJobTest.loginOther(server, b, PHONE_B).uid;
            b.join(roomId, 0, 5);
            b.send(PCS_MicStatusReq.URI, seat(roomId, 2, uidB));
            assertEquals(0, b.receive(PCS_MicStatusRes.URI, new PCS_MicStatusRes()).resCode);
            MicConnectController seats = RoomAccessor.getMicConnectController();
            VoiceRoomJobTest.waitFor(() -> seats.isUserOnMic(uidB));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            VoiceRoomJobTest.idle();

            // The member's seat: shown with its user, and the owner's tap opens the member's card.
            VoiceMultiItemView seat2 = owner.findViewById(R.id.multi_2);
            assertTrue(seat2.isShown() && seat2.getWidth() > 0 && seat2.hasOnClickListeners());
            assertEquals(uidB, seat2.getSeatCount());
            seat2.performClick();
            VoiceRoomJobTest.idle();
            DialogFragment card = (DialogFragment) owner.getSupportFragmentManager().findFragmentByTag("user_card_dialog_tag");
            assertNotNull(card);
            UserCardStruct shown = card.getArguments().getParcelable("argument_card_data");
            assertEquals(uidB, shown.getUid());

            // The card's controls have a size and take taps: report, chat, @ and, once the member's
            // status is known, the owner's manage entry.
            Dialog dialog = card.getDialog();
            ViewGroup manage = dialog.findViewById(R.id.fl_manage_container);
            waitLong(() -> manage.getChildCount() > 0);
            View decor = dialog.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 320, 470);
            tappable(manage.getChildAt(0));
            tappable(((ViewGroup) dialog.findViewById(R.id.fl_report_container)).getChildAt(0));
            tappable(dialog.findViewById(R.id.iv_chat));

            // Once the card shows the member's name, @ closes the card and opens the room's chat input
            // with the member mentioned.
            ViewGroup name = dialog.findViewById(R.id.flex_box_user_name);
            waitLong(() -> name.getChildCount() > 0 && String.valueOf(PHONE_B).equals(((TextView) name.getChildAt(0)).getText().toString()));
            RoomChatJobTest.tap(dialog.findViewById(R.id.iv_at));
            RoomChatJobTest.pass(500);
            assertNull(owner.getSupportFragmentManager().findFragmentByTag("user_card_dialog_tag"));
            EditText input = RoomChatJobTest.input(owner).findViewById(R.id.etLiveVideoChat);
            assertEquals("@" + PHONE_B + " ", input.getText().toString());
        }
    }

    /** A control a user can tap: shown, of some size, holding its listener. */
    private static void tappable(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.hasOnClickListeners());
    }

    /** Taps the live icon, creates the room on the prepare page and waits until the owner is in it. */
    static LiveVideoOwnerActivity goLive(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.iv_live).performClick();
        VoiceRoomJobTest.idle();
        LiveVideoOwnerActivity owner = Robolectric.buildActivity(LiveVideoOwnerActivity.class, OwnRoomJobTest.ownerScreen(main)).setup().get();
        VoiceRoomJobTest.idle();
        owner.findViewById(R.id.btn_room_create).performClick();
        VoiceRoomJobTest.waitFor(RoomHelper.INSTANCE.getSessionState()::isEnterRoomProcessJoinMediaGroupSuccess);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        VoiceRoomJobTest.idle();
        return owner;
    }

    /** A request to take seat seatNum (talking) for uid in the room. */
    static PCS_MicStatusReq seat(long roomId, int seatNum, int uid) {
        PCS_MicStatusReq sit = new PCS_MicStatusReq();
        sit.seqId = 6;
        sit.roomId = roomId;
        sit.seatNum = seatNum;
        sit.status = MicUserStatus.ST_MIC_TALK;
        sit.uid = uid;
        return sit;
    }

    /** Waits for a condition that may take a request's timeout (16 s) to come. */
    private static void waitLong(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            VoiceRoomJobTest.idle();
            Thread.sleep(100);
        }
    }
}
