package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.dalvadex.live.room.VoiceRoomJobTest.idle;
import static sg.dalvadex.live.room.VoiceRoomJobTest.login;
import static sg.dalvadex.live.room.VoiceRoomJobTest.loginOther;
import static sg.dalvadex.live.room.VoiceRoomJobTest.waitFor;

import android.app.Application;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.LiveVideoOwnerActivity;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;
import sg.dalvadex.live.protocol.live.PCS_RoomManageNotify;
import sg.dalvadex.live.room.proto.PCS_QueryUserReq;
import sg.dalvadex.live.room.proto.PCS_QueryUserRes;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusRes;

/**
 * In one's own room (from the live icon), the owner taps a member's seat: the member's card's manage
 * entry queries the member (736387) and lists the owner's options. "Set manager" (yf) asks first: a
 * cancelled confirm sends nothing; a confirmed one makes the member manager at the stand-in (736899),
 * which tells the member (736131, op 1). The card then offers "unset manager" (yj), which unmakes the
 * member at once (op 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class RoomManagerJobTest {
    private static final long PHONE = 6591246201L;
    private static final long PHONE_B = 6591246202L;
    static final int FLAGS = PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE;

    @Test
    public void theOwnerMakesAMemberManagerFromItsCardAndUnmakesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);
        LiveVideoOwnerActivity owner = ownRoom();
        long roomId = RoomHelper.INSTANCE.getSessionState().roomId();
        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            int uidB = loginOther(server, b, PHONE_B).uid;
            VoiceMultiItemView seat = seated(owner, b, roomId, uidB);

            // A cancelled confirm makes no manager.
            click(options(owner, seat), "yf");
            click(dialogView(owner, "UserCardManage"), "cr");
            assertEquals(0, flags(b, roomId, uidB));

            // The confirmed one does, and the member is told.
            List<String> offered = texts(options(owner, seat));
            assertTrue(offered.toString(), offered.contains("yh") && offered.contains("yd"));
            click(options(owner, seat), "yf");
            click(dialogView(owner, "UserCardManage"), "qb");
            PCS_RoomManageNotify made = b.receive(PCS_RoomManageNotify.URI, new PCS_RoomManageNotify());
            assertEquals(1, made.op);
            assertEquals(roomId, made.roomId);
            waitFor(() -> "a0v".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, flags(b, roomId, uidB));

            // The card now offers to unset the manager, which is done without a confirm.
            click(options(owner, seat), "yj");
            assertEquals(2, b.receive(PCS_RoomManageNotify.URI, new PCS_RoomManageNotify()).op);
            assertEquals(0, flags(b, roomId, uidB));
        }
    }

    /** The owner's own room, created from the live icon and entered. */
    static LiveVideoOwnerActivity ownRoom() throws Exception {
        MainActivity main = OwnRoomJobTest.start();
        main.findViewById(R.id.iv_live).performClick();
        idle();
        LiveVideoOwnerActivity owner = Robolectric.buildActivity(LiveVideoOwnerActivity.class, OwnRoomJobTest.ownerScreen(main)).setup().get();
        idle();
        owner.findViewById(R.id.btn_room_create).performClick();
        SessionState state = RoomHelper.INSTANCE.getSessionState();
        waitFor(state::isEnterRoomProcessJoinMediaGroupSuccess);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        idle();
        return owner;
    }

    /** B joins the owner's room and takes seat 2, which shows B on the owner's screen. */
    static VoiceMultiItemView seated(LiveVideoOwnerActivity owner, DevServerSetup.Client b, long roomId, int uidB) throws Exception {
        b.join(roomId, FLAGS, 5);
        PCS_MicStatusReq sit = new PCS_MicStatusReq();
        sit.seqId = 6;
        sit.roomId = roomId;
        sit.seatNum = 2;
        sit.status = MicUserStatus.ST_MIC_TALK;
        sit.uid = uidB;
        b.send(PCS_MicStatusReq.URI, sit);
        assertEquals(0, b.receive(PCS_MicStatusRes.URI, new PCS_MicStatusRes()).resCode);
        waitFor(() -> RoomAccessor.getMicConnectController().isUserOnMic(uidB));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        idle();
        VoiceMultiItemView seat = owner.findViewById(R.id.multi_2);
        waitFor(() -> seat.getSeatCount() == uidB);
        return seat;
    }

    /** The member's card from a tap on its seat (when not open), then the options of its manage entry. */
    static View options(FragmentActivity owner, View seat) throws Exception {
        if (owner.getSupportFragmentManager().findFragmentByTag("user_card_dialog_tag") == null) {
            tap(seat);
            assertNotNull(owner.getSupportFragmentManager().findFragmentByTag("user_card_dialog_tag"));
        }
        ViewGroup manage = dialogView(owner, "user_card_dialog_tag").findViewById(R.id.fl_manage_container);
        waitFor(() -> manage.getChildCount() > 0);
        layout(dialogView(owner, "user_card_dialog_tag"));
        Fragment before = owner.getSupportFragmentManager().findFragmentByTag("CommonMenuDialog");
        tap(manage.getChildAt(0));
        waitFor(() -> {
            Fragment menu = owner.getSupportFragmentManager().findFragmentByTag("CommonMenuDialog");
            return menu != null && menu != before;
        });
        View rows = dialogView(owner, "CommonMenuDialog").findViewById(R.id.menu_dialog_recycle_view);
        layout(dialogView(owner, "CommonMenuDialog"));
        return rows;
    }

    /** The member's flags at the stand-in, as the app's query reads them (bit 0 manager, bit 1 muted). */
    static int flags(DevServerSetup.Client b, long roomId, int uid) throws Exception {
        PCS_QueryUserReq query = new PCS_QueryUserReq();
        query.seqId = 9;
        query.roomId = roomId;
        query.uid = uid;
        b.send(PCS_QueryUserReq.URI, query);
        return b.receive(PCS_QueryUserRes.URI, new PCS_QueryUserRes()).res;
    }

    static View dialogView(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** Taps the shown view with the text (or its nearest parent holding the listener). */
    static void click(View root, String text) {
        layout(root.getRootView());
        View view = find(root, text);
        assertNotNull(text + " in " + texts(root), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** A user's tap: on a shown view of some size that holds the click listener. */
    static void tap(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.hasOnClickListeners());
        view.performClick();
        idle();
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static List<String> texts(View root) {
        List<String> all = new ArrayList<>();
        if (root instanceof TextView) {
            all.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
