package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.ChatOperationButton;
import sg.cymeza.voicechat.FunctionBtnManager;
import sg.cymeza.voicechat.ImageItemViewHolder;
import sg.cymeza.voicechat.LiveMagsAdapter;
import sg.cymeza.voicechat.MoreFuncItem;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.UserInfoHelper;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.dalvadex.live.LiveVideoOwnerActivity;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.component.chat.ChatInputPanel;
import sg.dalvadex.live.component.chat.MultiChatListView;
import sg.dalvadex.live.deeplink.DeepLinkActivity;
import sg.dalvadex.live.livefloatwindow.LiveFloatWindowService;
import sg.dalvadex.live.micconnect.multiV2.PanelModelTabFragment;
import sg.dalvadex.live.room.data.RoomDetail;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroupRes;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_GetMicLinkWaitList;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_GetMicLinkWaitListRes;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicLinkWaitListPush;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_SetMicDataReq;

/**
 * The home header's live icon opens the user's own room: offline it only says so. The deep link
 * catchii://room?uid=<self> opens the owner screen's prepare page, which pulls the user's room
 * (261001), the stand-in has none, the create (256393) makes one, and the owner goes live in it (join 15491 with that room id). A second user joins that
 * room and finds its owner in it; the icon's second tap opens the owner screen on the same room, with its bar
 * (its chat button sends a line), whose minimize button leaves it with the live kept: the main screen then
 * shows the live's float window, and the own-room link reopens the owner screen on the same live (the window
 * closes). Back on the prepare page (from the icon or the link) leaves it; after the owner ends the live, the
 * icon opens the room again with its member entry. Minimized with a member in it, the float window's close
 * button asks: a cancel keeps the live, OK ends it (the stand-in counts one member less).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class OwnRoomJobTest {
    private static final long PHONE = 6591251001L;
    private static final long PHONE_B = 6591251002L;

    @Test
    public void theLiveIconOpensOnesOwnRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        VoiceRoomJobTest.login(server, PHONE);
        MainActivity main = start();

        // Offline, the icon opens nothing and says why.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager net = shadowOf(cm);
        NetworkInfo mobile = cm.getNetworkInfo(0), wifi = cm.getNetworkInfo(1), active = cm.getActiveNetworkInfo();
        net.setNetworkInfo(0, null);
        net.setNetworkInfo(1, null);
        net.setActiveNetworkInfo(null);
        main.findViewById(R.id.iv_live).performClick();
        VoiceRoomJobTest.idle();
        assertEquals(app.getString(R.string.zm), ShadowToast.getTextOfLatestToast());
        assertNull(ownerScreen(main));
        net.setNetworkInfo(0, mobile);
        net.setNetworkInfo(1, wifi);
        net.setActiveNetworkInfo(active);

        // Back on the prepare page, opened by the icon and by the own-room link, leaves it with nothing live.
        SessionState state = RoomHelper.INSTANCE.getSessionState();
        main.findViewById(R.id.iv_live).performClick();
        VoiceRoomJobTest.idle();
        leftByBack(Robolectric.buildActivity(LiveVideoOwnerActivity.class, ownerScreen(main)).setup(), state, true);
        leftByBack(ownLink(main), state, false);

        // First open, by the deep link to one's own room (as a push or a web page opens it): the
        // prepare page; its create button fetches-or-creates the room and goes live.
        LiveVideoOwnerActivity owner = ownLink(main).get();
        assertNotNull(owner.getPrepareComponent().getPrepareFragment());
        // The covered title: a tap checks the owner's bans (none) and opens the title for typing.
        View cover = owner.findViewById(R.id.edit_title_cover_view);
        tap(cover, owner);
        VoiceRoomJobTest.waitFor(() -> !cover.isShown());
        assertTrue(owner.findViewById(R.id.edit_room_info_title).hasFocus());
        owner.findViewById(R.id.btn_room_create).performClick();
        VoiceRoomJobTest.waitFor(state::isEnterRoomProcessJoinMediaGroupSuccess);
        long roomId = state.roomId();
        assertNotEquals(0L, roomId);
        assertTrue(state.isMyRoom());
        assertNull(owner.getPrepareComponent().getPrepareFragment());
        assertNull(owner.getSupportFragmentManager().findFragmentById(android.R.id.content));

        // The owner's bar: its chat button opens the room's chat input, and the line sent shows in the room chat.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        VoiceRoomJobTest.idle();
        sendLine(owner, "hello my room");

        // Its "more" button opens the panel with its entries.
        tap(FunctionBtnManager.getViewModel(ImageItemViewHolder.class).getAltView(), owner);
        View panel = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.ll_content) != null)
                .findFirst().get().getWindow().getDecorView();
        panel.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 320, 470);
        ViewGroup entries = panel.findViewById(R.id.ll_content);
        View entry = ((ViewGroup) entries.getChildAt(0)).getChildAt(0);
        assertTrue(entry.isShown() && entry.getWidth() > 0 && entry.hasOnClickListeners());

        // Its mode entry (after the owner's room settings entry) opens the room's mode panel; its free-mode row,
        // tapped, is picked and turns the room's free mode on (65164): the panel closes once the stand-in took it.
        LiveVideoOwnerActivity live = owner;
        View modes = modePanel(owner, panel);
        View freeRow = modes.findViewById(R.id.panel_model_free_row);
        assertFalse(freeRow.isSelected());
        tap(freeRow, modes);
        assertTrue(freeRow.isSelected());
        VoiceRoomJobTest.waitFor(() -> live.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PanelModelTabFragment));
        VoiceRoomJobTest.waitFor(() -> RoomAccessor.getMicConnectController().freeMode == 1);

        // A second user joins that room: the stand-in has it live with its owner in it, in free mode.
        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            PCS_LoginLbsRes loginB = VoiceRoomJobTest.loginOther(server, b, PHONE_B);
            PCS_UserJoinMediaGroupRes joined = b.join(roomId, 0, 5);
            assertEquals(roomId, joined.gid);
            assertEquals(RoomDetail.OWNER_IN_ROOM, joined.getOwnerStatus());
            assertNotEquals(state.ownerUid(), loginB.uid);
            assertEquals(PCS_SetMicDataReq.MIC_ATTR_FREE_MIC_SWITCH_OPEN, waitList(b, roomId, 6).micRoomAttr);

            // The mode entry again: the row shows free mode picked; tapped, it turns free mode off, which the room is told.
            modes = modePanel(owner, panel);
            freeRow = modes.findViewById(R.id.panel_model_free_row);
            assertTrue(freeRow.isSelected());
            tap(freeRow, modes);
            assertFalse(freeRow.isSelected());
            PCS_MicLinkWaitListPush told = b.receive(PCS_MicLinkWaitListPush.URI, new PCS_MicLinkWaitListPush());
            assertEquals(roomId, told.roomId);
            assertEquals(0, told.micRoomAttr);
            assertEquals(0, waitList(b, roomId, 7).micRoomAttr);
            VoiceRoomJobTest.waitFor(() -> RoomAccessor.getMicConnectController().freeMode == 0);
        }

        // Second open: the owner screen on the same room.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.iv_live).performClick();
        VoiceRoomJobTest.idle();
        Intent second = ownerScreen(main);
        assertEquals(roomId, second.getLongExtra("extra_live_video_id", 0));
        // It shows its minimize button, whose tap leaves the screen and keeps the live.
        ActivityController<LiveVideoOwnerActivity> reopened = Robolectric.buildActivity(LiveVideoOwnerActivity.class, second).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // It has its bar: the more button is shown, and the chat button sends a line that shows in the room chat.
        View more = FunctionBtnManager.getViewModel(ImageItemViewHolder.class).getAltView();
        assertTrue(more.getRootView() == reopened.get().getWindow().getDecorView() && more.isShown() && more.getWidth() > 0);
        sendLine(reopened.get(), "hello again");
        tap(reopened.get().findViewById(R.id.mini), reopened.get());
        assertTrue(reopened.get().isFinishing());
        assertTrue(state.isValid());
        assertEquals(roomId, state.roomId());

        // Back on the main screen, the minimized live shows its float window; the own-room link reopens the owner
        // screen on the same live, and the window closes.
        reopened.pause().stop().destroy();
        mainScreen.pause().resume();
        VoiceRoomJobTest.idle();
        ServiceController<LiveFloatWindowService> floatService = LeaveRoomJobTest.deliver(app, null);
        View window = LeaveRoomJobTest.floatWindow(app);
        assertTrue(window.isShown() && window.getWidth() > 0);
        reopened = ownLink(main);
        assertEquals(roomId, reopened.getIntent().getLongExtra("extra_live_video_id", 0));
        LeaveRoomJobTest.deliver(app, floatService);
        assertNull(LeaveRoomJobTest.floatWindow(app));
        assertTrue(state.isValid());
        assertEquals(roomId, state.roomId());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        sendLine(reopened.get(), "hello from the link");
        tap(reopened.get().findViewById(R.id.mini), reopened.get());
        assertTrue(reopened.get().isFinishing());
        assertTrue(state.isValid());

        // Close, OK, on the screen the icon opens next: the live ends (16003). The icon then opens the owner
        // screen again, which goes live in the same room with its member entry.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.iv_live).performClick();
        VoiceRoomJobTest.idle();
        owner = Robolectric.buildActivity(LiveVideoOwnerActivity.class, ownerScreen(main)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        owner.findViewById(R.id.close).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VoiceRoomJobTest.idle();
        assertTrue(owner.isFinishing());
        assertFalse(state.isValid());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.iv_live).performClick();
        VoiceRoomJobTest.idle();
        owner = Robolectric.buildActivity(LiveVideoOwnerActivity.class, ownerScreen(main)).setup().get();
        VoiceRoomJobTest.waitFor(state::isEnterRoomProcessJoinMediaGroupSuccess);
        assertEquals(roomId, state.roomId());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(owner.findViewById(R.id.layout_audience_list_entry).isShown());
        assertTrue(owner.findViewById(R.id.tv_members_count).isShown());

        // A member in the room, the owner minimizes it: the float window's close button asks; a cancel keeps the
        // live, an OK ends it (the stand-in counts one member less) and closes the window.
        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            VoiceRoomJobTest.loginOther(server, b, PHONE_B);
            b.join(roomId, 0, 5);
            assertEquals(2, LeaveRoomJobTest.members(b, roomId).total);
            tap(owner.findViewById(R.id.mini), owner);
            assertTrue(owner.isFinishing());
            mainScreen.pause().resume();
            VoiceRoomJobTest.idle();
            floatService = LeaveRoomJobTest.deliver(app, null);
            View close = ((ViewGroup) LeaveRoomJobTest.floatWindow(app)).getChildAt(0);
            tap(close, close.getRootView());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            VoiceRoomJobTest.idle();
            assertTrue(state.isValid());
            assertEquals(2, LeaveRoomJobTest.members(b, roomId).total);
            tap(close, close.getRootView());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            VoiceRoomJobTest.idle();
            LeaveRoomJobTest.deliver(app, floatService);
            assertNull(LeaveRoomJobTest.floatWindow(app));
            assertFalse(state.isValid());
            assertEquals(1, LeaveRoomJobTest.members(b, roomId).total);
        }
    }

    /** The owner bar's chat button, tapped: a line typed in the chat input it opens is sent and shows in the room chat. */
    private static void sendLine(LiveVideoOwnerActivity owner, String line) throws InterruptedException {
        tap(FunctionBtnManager.getViewModel(ChatOperationButton.class).getOperationProvider().getCurrentOperator().getView(), owner);
        View input = ((ChatInputPanel) owner.getSupportFragmentManager().findFragmentByTag("ChatInputPanel")).requireView();
        ((EditText) input.findViewById(R.id.etLiveVideoChat)).setText(line);
        input.findViewById(R.id.btnLiveVideoIbSend).performClick();
        MultiChatListView chat = owner.findViewById(R.id.flChatListView);
        VoiceRoomJobTest.waitFor(() -> ((LiveMagsAdapter) chat.getState().getRecyclerView().getAdapter()).messages.stream().anyMatch(m -> line.equals(m.msg)));
    }

    /** The more panel's mode entry, tapped: the room's mode panel that it opens, laid out. */
    private static View modePanel(LiveVideoOwnerActivity owner, View panel) throws InterruptedException {
        tap(FunctionBtnManager.getViewModel(MoreFuncItem.class).getPointView(), panel);
        View modes = owner.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PanelModelTabFragment)
                .map(f -> ((PanelModelTabFragment) f).getDialog().getWindow().getDecorView()).findFirst().get();
        modes.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        modes.layout(0, 0, 320, 470);
        return modes;
    }

    /** A member's pull of the room's wait list and mic attributes (57484). */
    private static PCS_GetMicLinkWaitListRes waitList(DevServerSetup.Client member, long roomId, int seq) throws Exception {
        PCS_GetMicLinkWaitList pull = new PCS_GetMicLinkWaitList();
        pull.seqId = seq;
        pull.roomId = roomId;
        member.send(PCS_GetMicLinkWaitList.URI, pull);
        PCS_GetMicLinkWaitListRes res = member.receive(PCS_GetMicLinkWaitListRes.URI, new PCS_GetMicLinkWaitListRes());
        assertEquals(seq, res.seqId);
        return res;
    }

    /** A user's tap: on a view of some size, shown in the given screen or panel, that holds the listener. */
    private static void tap(View view, Object screen) throws InterruptedException {
        View root = screen instanceof View ? (View) screen : ((LiveVideoOwnerActivity) screen).getWindow().getDecorView();
        assertSame(root, view.getRootView());
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.hasOnClickListeners());
        view.performClick();
        VoiceRoomJobTest.idle();
    }

    /** Opens the link to one's own room (past the links' debounce) and the owner screen it starts. */
    private static ActivityController<LiveVideoOwnerActivity> ownLink(MainActivity main) throws InterruptedException {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("catchii://room?uid=" + UserInfoHelper.SafeUserInfo.getUidOrZero()))).setup();
        VoiceRoomJobTest.idle();
        ActivityController<LiveVideoOwnerActivity> owner = Robolectric.buildActivity(LiveVideoOwnerActivity.class, ownerScreen(main)).setup();
        VoiceRoomJobTest.idle();
        return owner;
    }

    /** Back (the page's back arrow, or the key) closes the prepare page and prepares nothing; the finished screen is destroyed, as Android does. */
    private static void leftByBack(ActivityController<LiveVideoOwnerActivity> screen, SessionState state, boolean arrow) throws InterruptedException {
        LiveVideoOwnerActivity owner = screen.get();
        assertNotNull(owner.getPrepareComponent().getPrepareFragment());
        if (arrow) {
            tap(owner.findViewById(R.id.iv_back), owner);
        } else {
            owner.onBackPressed();
        }
        VoiceRoomJobTest.idle();
        assertTrue(owner.isFinishing());
        assertFalse(state.isValid() || state.isPreparing());
        screen.pause().stop().destroy();
    }

    /** The owner screen that the main screen started last, past any other screen it started. */
    static Intent ownerScreen(MainActivity main) {
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && LiveVideoOwnerActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** The main screen that start() opened. */
    private static ActivityController<MainActivity> mainScreen;

    static MainActivity start() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        VoiceRoomJobTest.idle();
        return mainScreen.get();
    }
}
