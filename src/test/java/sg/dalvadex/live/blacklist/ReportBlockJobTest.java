package sg.dalvadex.live.blacklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.yy.sdk.protocol.chatroom.PCS_ChatRoomBroadcastReq;
import com.yy.sdk.protocol.userinfo.PCS_AppUpdateUserInfo;
import com.yy.sdk.protocol.userinfo.PCS_AppUpdateUserInfoRes;
import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.LiveMagsAdapter;
import sg.cymeza.voicechat.LiveRoomEnterUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.devserver.DevReport;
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
import sg.dalvadex.live.personal.primary.PersonalNewActivity;
import sg.dalvadex.live.personal.third.setting.PersonalSettingActivity;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.setting.BlacklistManagerActivity;

/**
 * Block and report against the stand-in. From the chat with B, the chat's menu blocks B; in C's
 * voice room, C's card reports C with a reason from the stand-in's report config, and C's page
 * blocks C; D, in the audience, is reported twice from D's card with the card's own reasons.
 * Both blocks reach the stand-in, and the blacklist screen (from the me tab's settings)
 * lists both, B by the name the stand-in gives; B's row button removes B there and at the
 * stand-in, and C stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class ReportBlockJobTest {
    private static final long PHONE = 6591240001L;
    private static final long PHONE_B = 6591240002L;
    private static final long PHONE_C = 6591240003L;
    private static final long PHONE_D = 6591240004L;
    private static final long ROOM = 7700401L;

    @Test
    public void blocksFromTheChatAndThePageAreListedAndAReportSendsItsReason() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);
        int uid = server.uidOf(PHONE);

        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port());
             DevServerSetup.Client c = new DevServerSetup.Client(server.host(), server.port());
             DevServerSetup.Client d = new DevServerSetup.Client(server.host(), server.port())) {
            PCS_LoginLbsRes loginB = loginOther(server, b, PHONE_B);
            PCS_LoginLbsRes loginC = loginOther(server, c, PHONE_C);
            PCS_LoginLbsRes loginD = loginOther(server, d, PHONE_D);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            idle();

            // The chat with B: its menu's first row blocks B once the dialog is confirmed.
            TimelineActivity.startTimeline(main, loginB.uid & 0xffffffffL, null, false, 0, 0);
            TimelineActivity chat = Robolectric.buildActivity(TimelineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            idle();
            View menuButton = chat.getCommonBar().getViewCache(false).get(0);
            assertTrue(menuButton.isShown());
            menuButton.performClick();
            idle();
            RecyclerView rows = dialogView(chat, "CommonMenuDialog").findViewById(R.id.menu_dialog_recycle_view);
            layout(rows);
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle();
            click(latestDialogView(), "a7v");
            waitFor(() -> server.social().blacklistOf(uid).contains(loginB.uid));
            chat.finish();

            // In C's room, C's card reports C: the first tap finds no reasons yet (a8z) and fetches
            // the stand-in's; a later tap lists them, and the chosen one reaches the stand-in.
            DevReport.of(server).addReason(1, "spam", 500, 8);
            c.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);
            LiveVideoAudienceActivity audience = enter(main, ROOM, loginC.uid);
            waitFor(() -> RoomHelper.INSTANCE.getSessionState().roomState() == 4);
            pass(2000);
            RecyclerView lines = ((MultiChatListView) audience.findViewById(R.id.flChatListView)).getState().getRecyclerView();
            c.send(PCS_ChatRoomBroadcastReq.URI, chatLine(loginC.uid, "welcome"));
            waitFor(() -> ((LiveMagsAdapter) lines.getAdapter()).messages.size() == 1);
            layout(lines);
            lines.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.avatar).performClick();
            idle();
            Dialog card = ((UserCardDialog) audience.getSupportFragmentManager().findFragmentByTag("user_card_dialog_tag")).getDialog();
            View report = ((ViewGroup) card.findViewById(R.id.fl_report_container)).getChildAt(0);
            report.performClick();
            idle();
            assertEquals("a8z", ShadowToast.getTextOfLatestToast());
            waitFor(() -> {
                report.performClick();
                idle();
                return audience.getSupportFragmentManager().findFragmentByTag("ImpeachReportNewDialog") != null;
            });
            View reasons = dialogView(audience, "ImpeachReportNewDialog");
            RecyclerView reasonRows = reasons.findViewById(R.id.select_dialog_recycle_view);
            layout(reasonRows);
            click(reasonRows.findViewHolderForAdapterPosition(0).itemView, "spam");
            reasons.findViewById(R.id.select_dialog_btn_confirm).performClick();
            waitFor(() -> DevReport.of(server).reasonsReported(uid, loginC.uid).contains(8));

            // C's page, from the card's avatar: its top bar's button blocks C once confirmed.
            card.findViewById(R.id.avatar).performClick();
            PersonalNewActivity page = Robolectric.buildActivity(PersonalNewActivity.class, shadowOf(audience).getNextStartedActivity()).setup().get();
            waitFor(page.findViewById(R.id.person_btn_relation)::isEnabled);
            pass(1000);
            page.findViewById(R.id.iv_person_info).performClick();
            idle();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> server.social().blacklistOf(uid).contains(loginC.uid));

            // D, in the audience and with a head image, is reported from D's card through the card's
            // own reasons: two rows show at once, confirm waits for a choice, and each chosen reason
            // reaches the stand-in.
            PCS_AppUpdateUserInfo head = new PCS_AppUpdateUserInfo();
            head.uinfos.put("data1", "http://example.com/d.jpg");
            d.send(PCS_AppUpdateUserInfo.URI, head);
            d.receive(PCS_AppUpdateUserInfoRes.URI, new PCS_AppUpdateUserInfoRes());
            d.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 6);
            PCS_ChatRoomBroadcastReq hello = chatLine(loginD.uid, "hello");
            hello.seqId = 8;
            d.send(PCS_ChatRoomBroadcastReq.URI, hello);
            waitFor(() -> ((LiveMagsAdapter) lines.getAdapter()).messages.size() == 2);
            for (String reason : new String[] {"rx", "ry"}) {
                ShadowToast.reset();
                layout(lines);
                lines.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.avatar).performClick();
                idle();
                Dialog cardD = ((UserCardDialog) audience.getSupportFragmentManager().findFragmentByTag("user_card_dialog_tag")).getDialog();
                ((ViewGroup) cardD.findViewById(R.id.fl_report_container)).getChildAt(0).performClick();
                idle();
                View fixed = dialogView(audience, "ImpeachReportDialog");
                RecyclerView fixedRows = fixed.findViewById(R.id.select_dialog_recycle_view);
                layout(fixedRows);
                assertTrue(fixedRows.findViewHolderForAdapterPosition(1).itemView.isShown());
                assertFalse(fixed.findViewById(R.id.select_dialog_btn_confirm).isEnabled());
                click(fixedRows, reason);
                fixed.findViewById(R.id.select_dialog_btn_confirm).performClick();
                waitFor(() -> DevReport.of(server).reasonsReported(uid, loginD.uid).contains("rx".equals(reason) ? 256 : 4));
                waitFor(() -> "a3v".equals(ShadowToast.getTextOfLatestToast()));
            }
            assertEquals(java.util.List.of(256, 4), DevReport.of(server).reasonsReported(uid, loginD.uid));

            // The blacklist screen, from the me tab's settings and its blacklist row, lists B and C.
            assertEquals(java.util.Set.of(loginB.uid, loginC.uid), server.social().blacklistOf(uid));
            main.findViewById(R.id.rl_me).performClick();
            pass(500);
            main.findViewById(R.id.person_function_setting).performClick();
            PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            idle();
            settings.findViewById(R.id.common_setting_item_blacklist).performClick();
            BlacklistManagerActivity blacklist = Robolectric.buildActivity(BlacklistManagerActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            RecyclerView list = blacklist.findViewById(R.id.blacklist_recycler);
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            layout(list);
            assertTrue(texts(list).toString(), texts(list).contains(String.valueOf(PHONE_B)));
            assertTrue(texts(list).toString(), texts(list).contains(String.valueOf(PHONE_C)));

            // B's row button (sized, saying c5) asks to remove B; the dialog's c5 takes B off the
            // blacklist at the stand-in and out of the list, while C stays in both.
            View removeB = rowOf(list, String.valueOf(PHONE_B)).findViewById(R.id.black_list_btn_root);
            assertTrue(removeB.isShown() && removeB.getWidth() > 0 && removeB.getHeight() > 0);
            assertTrue(texts(removeB).contains("c5"));
            removeB.performClick();
            idle();
            click(latestDialogView(), "c5");
            waitFor(() -> !server.social().blacklistOf(uid).contains(loginB.uid));
            assertEquals(java.util.Set.of(loginC.uid), server.social().blacklistOf(uid));
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            layout(list);
            assertFalse(texts(list).toString(), texts(list).contains(String.valueOf(PHONE_B)));
            assertTrue(texts(list).toString(), texts(list).contains(String.valueOf(PHONE_C)));
        }
    }

    /** The list's row that shows the text. */
    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The root view of the shown dialog fragment with the tag. */
    private static View dialogView(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static View latestDialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Taps the visible view showing the text (or the nearest parent holding the listener). */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " in " + texts(root), view);
        assertTrue(view.isShown());
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Set<String> texts(View root) {
        Set<String> all = new LinkedHashSet<>();
        if (root instanceof TextView) {
            all.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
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
