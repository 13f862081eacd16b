package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.dalvadex.live.room.VoiceRoomJobTest.idle;
import static sg.dalvadex.live.room.VoiceRoomJobTest.login;
import static sg.dalvadex.live.room.VoiceRoomJobTest.loginOther;
import static sg.dalvadex.live.room.VoiceRoomJobTest.waitFor;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.FunctionBtnManager;
import sg.cymeza.voicechat.ImChatButtonItem;
import sg.cymeza.voicechat.ImageItemViewHolder;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.devserver.DevReport;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.deeplink.DeepLinkActivity;
import sg.dalvadex.live.imchat.history.ChatHistoryActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.micconnect.multiV2.PanelModelTabFragment;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.ixvalin.live.uidesign.dialog.alert.CommonAlertDialog;

/**
 * In a room that another user opened, entered from its catchii://room link, the room bar's chat-list
 * button opens the chat list; a second tap at once (within the button's 200 ms) opens no second one,
 * a later tap opens it again; there, with notifications off, back first shows the push prompt and the next
 * back leaves. The bar's "more" button opens its panel: the mode entry, with its icon and word, opens the room's mode
 * panel; the report entry, tapped before the report reasons are fetched, says so, and later reports the owner
 * with the reason picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class RoomMembersJobTest {
    private static final long PHONE = 6591239101L;
    private static final long PHONE_B = 6591239102L;
    private static final long ROOM = 7700571L;

    @Test
    public void theBarsChatListAndMoreButtonsOpenWhatTheyOffer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);
        DevReport.of(server).addReason(1, "spam", 500, 8);
        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            int uidB = loginOther(server, b, PHONE_B).uid;
            b.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);
            Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("catchii://room?roomid=" + ROOM + "&uid=" + uidB))).setup();
            idle();
            LiveVideoAudienceActivity room = Robolectric.buildActivity(LiveVideoAudienceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            waitFor(() -> RoomHelper.INSTANCE.getSessionState().roomState() == 4);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            idle();

            // The bar's chat-list button: its icon shows in the room screen and holds the tap.
            View icon = ((ImChatButtonItem) FunctionBtnManager.INSTANCE.getOrCreateByClass(ImChatButtonItem.class, () -> null)).iconView;
            assertSame(room.getWindow().getDecorView(), icon.getRootView());
            assertTrue(icon.isShown() && icon.getWidth() > 0);
            icon.performClick();
            icon.performClick();
            idle();
            assertEquals(ChatHistoryActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(room).getNextStartedActivity());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            icon.performClick();
            idle();
            Intent history = shadowOf(room).getNextStartedActivity();
            assertEquals(ChatHistoryActivity.class.getName(), history.getComponent().getClassName());

            // With notifications off, the chat list's back button first shows the push prompt (once) on the
            // list; the next back leaves it.
            ActivityController<ChatHistoryActivity> list = Robolectric.buildActivity(ChatHistoryActivity.class, history).setup();
            tap(list.get().findViewById(R.id.iv_back));
            assertTrue(list.get().getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof CommonAlertDialog && ((CommonAlertDialog) f).getDialog().isShowing()));
            tap(list.get().findViewById(R.id.iv_back));
            assertTrue(list.get().isFinishing());
            list.pause().stop().destroy();

            // The bar's "more" button opens the panel: its first entry, showing its icon and word (a4h), opens the
            // room's mode panel.
            View more = FunctionBtnManager.INSTANCE.getOrCreateByClass(ImageItemViewHolder.class, () -> null).getAltView();
            assertSame(room.getWindow().getDecorView(), more.getRootView());
            ViewGroup entries = openMore(more);
            View mode = ((ViewGroup) entries.getChildAt(0)).getChildAt(0);
            assertTrue(find(mode, "a4h").isShown());
            // Its icon has a size, and the art that it loads through Fresco (xm) is an image file.
            View modeIcon = mode.findViewById(R.id.iconView);
            assertTrue(modeIcon.isShown() && modeIcon.getWidth() > 1 && modeIcon.getHeight() > 1
                    && modeIcon.getResources().getDrawable(R.drawable.xm, null) instanceof BitmapDrawable);
            tap(mode);
            assertTrue(room.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PanelModelTabFragment));

            // Its report entry (a4k): before the reasons are fetched it says so (a8z); a later tap lists the
            // stand-in's reasons, and the one picked reports the owner.
            tap(parentWithListener(find(openMore(more), "a4k")));
            assertEquals("a8z", ShadowToast.getTextOfLatestToast());
            waitFor(() -> {
                tap(parentWithListener(find(openMore(more), "a4k")));
                return room.getSupportFragmentManager().findFragmentByTag("ImpeachReportNewDialog") != null;
            });
            View reasons = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ImpeachReportNewDialog")).getDialog().getWindow().getDecorView();
            RecyclerView reasonRows = reasons.findViewById(R.id.select_dialog_recycle_view);
            reasonRows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
            reasonRows.layout(0, 0, 320, 470);
            tap(parentWithListener(find(reasonRows.findViewHolderForAdapterPosition(0).itemView, "spam")));
            tap(reasons.findViewById(R.id.select_dialog_btn_confirm));
            waitFor(() -> DevReport.of(server).reasonsReported(server.uidOf(PHONE), uidB).contains(8));
        }
    }

    /** Taps the bar's "more" button; returns the rows of the panel that it shows. */
    private static ViewGroup openMore(View more) {
        tap(more);
        View decor = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.ll_content) != null)
                .findFirst().get().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
        return decor.findViewById(R.id.ll_content);
    }

    /** A user's tap: on a shown view of some size that holds the click listener. */
    private static void tap(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.hasOnClickListeners());
        view.performClick();
        idle();
    }

    private static View parentWithListener(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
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
}
