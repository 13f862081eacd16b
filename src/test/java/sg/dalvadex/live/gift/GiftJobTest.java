package sg.dalvadex.live.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.GiftUtils;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.LiveRoomEnterUtils;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCodeRes;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.component.common.lazyload.LazyLoadComponent;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.protocol.payment.GiveGiftNotificationV3;
import sg.dalvadex.live.protocol.payment.PCS_MpvSendGiftReqV2;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.proto.PChatRoomBroadcastReq;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;

/**
 * A user signed in at the LBS/linkd stand-in, in a voice room that another user (the owner, on a second
 * connection) opened, opens the room's gift panel with the bar's gift button (it stays open): it lists the gifts the
 * stand-in serves (289261 -> 289517, 324333 -> 324589); the user taps the second gift's item (a combo gift whose
 * count row offers 1, 3, 10 and a custom count), picks 3 and sends it to the owner (522220) with the panel's send button: the answer (522476 res 200)
 * shows the sender's own gift banner (x3), and the owner gets the room broadcast (5001) carrying the gift notification
 * (760969) with count 3. A custom count of 0 typed into the count input is dropped (the next send keeps 3); 12 is sent. When the owner sends the user a gift, its broadcast shows on the user's combo banner (count and
 * sender's name). A gift the catalogue no longer holds is refused (400) and the app shows its failure toast.
 * Back with the panel open closes the panel and the user stays in the room; a second Back leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class GiftJobTest {
    private static final long PHONE = 6591238001L;
    private static final long PHONE_B = 6591238002L;
    private static final long ROOM = 7700451L;

    @Test
    public void aGiftSentInAVoiceRoomIsAnsweredAndBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        server.addGift(1001, (short) 3, "rose", "http://127.0.0.1/rose.png", 10);
        server.addGift(1002, (short) 1, "car", "http://127.0.0.1/car.png", 500);
        server.giftCounts(1002, "3_10");
        DevServerSetup.bindService();
        idle();
        Results results = new Results();
        assertTrue(ServiceGlobals.getLbsManager().requestPin(PHONE, (byte) 0, false, false, 0, 1, results));
        assertEquals("pin ok", results.next());
        byte[] code = server.pinCodeSentTo(PHONE).getBytes(StandardCharsets.UTF_8);
        ServiceGlobals.yyService.loginWithSecret(PHONE, code, false, (byte) 0, false, 1, (byte) 0, 0, results);
        assertEquals("login ok", results.next());

        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            PGetPINCode pin = new PGetPINCode();
            pin.telNo = PHONE_B;
            b.send(PGetPINCode.URI, pin);
            b.receive(PGetPINCodeRes.URI, new PGetPINCodeRes());
            PCS_LoginLbsRes loginB = b.loginLbs(PHONE_B, server.pinCodeSentTo(PHONE_B), 2);
            b.loginLinkd(loginB.uid, loginB.cookie);
            b.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            idle();
            LiveVideoAudienceActivity audience = enter(main, ROOM, loginB.uid);
            waitFor(RoomHelper.INSTANCE.getSessionState()::isEnterRoomProcessJoinMediaGroupSuccess);
            // The room's gift and chat layer loads; the gift manager's first load (5 s on) asks the gift list.
            ShadowLooper.idleMainLooper(LazyLoadComponent.LAZY_LOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            waitFor(() -> GiftUtils.getGiftInfo(1001) != null && GiftUtils.getGiftInfo(1002) != null);

            // The bar's gift button opens the gift panel (for the owner) with the served gifts; the user picks the
            // car, the second gift, and sends it.
            View decor = audience.getWindow().getDecorView();
            openPanel(decor);
            assertNotNull(findText(decor, "rose"));
            pick(decor, "car");
            tap((View) findText(audience.findViewById(R.id.batchContainer), "3").getParent());
            // From here animations (the combo button's 5 s countdown) move on only as the test lets time pass.
            ShadowChoreographer.setPaused(true);
            send(audience);

            // The owner gets the room broadcast carrying the gift notification; the sender's panel took the 200.
            GiveGiftNotificationV3 gift = gift(b);
            assertEquals(server.uidOf(PHONE), gift.fromUid);
            assertEquals(loginB.uid, gift.toUid);
            assertEquals(1002, gift.vGiftTypeId);
            assertEquals("car", gift.vGiftName);
            assertEquals(3, gift.vGiftCount);
            // The sender's own gift show: the combo banner's first slot counts the car three times.
            waitFor(() -> comboSlot(decor, "x3") != null);
            assertNull(ShadowToast.getTextOfLatestToast());

            // The count row's custom row opens the count input: 0 is dropped (the next send keeps 3), 12 is taken.
            customCount(decor, "0");
            send(audience);
            assertEquals(3, gift(b).vGiftCount);
            customCount(decor, "12");
            send(audience);
            assertEquals(12, gift(b).vGiftCount);

            // The owner sends the user the rose twice: the room's broadcast of it shows on the user's combo banner.
            PCS_MpvSendGiftReqV2 rose = new PCS_MpvSendGiftReqV2();
            rose.toUids.add(server.uidOf(PHONE));
            rose.roomId = ROOM;
            rose.giftId = 1001;
            rose.giftCount = 2;
            rose.fromNickName = "bob";
            b.send(PCS_MpvSendGiftReqV2.URI, rose);
            waitFor(() -> comboSlot(decor, "x2") != null);
            assertEquals("bob", ((TextView) comboSlot(decor, "x2").findViewById(R.id.tv_name)).getText().toString());

            // The car is withdrawn from the catalogue: the next send of it is refused and the app says so.
            server.removeGift(1002);
            openPanel(decor);
            pick(decor, "car");
            send(audience);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("nz", ShadowToast.getTextOfLatestToast());
            assertFalse(audience.isFinishing());

            // Back with the panel open closes the panel and keeps the room; a second Back leaves the room's screen.
            assertTrue(decor.findViewById(R.id.view_gift_panel).isShown());
            audience.onBackPressed();
            idle();
            assertFalse(decor.findViewById(R.id.view_gift_panel).isShown());
            assertFalse(audience.isFinishing());
            assertTrue(RoomHelper.INSTANCE.getSessionState().isValid());
            audience.onBackPressed();
            idle();
            assertTrue(audience.isFinishing());
        }
    }

    /** The bottom bar's gift button: the panel opens (aimed at the owner) and stays open. */
    private static void openPanel(View decor) throws InterruptedException {
        layout(decor);
        tap(decor.findViewById(R.id.operation_view));
        waitFor(() -> {
            layout(decor);
            return findText(decor, "rose") != null && decor.findViewById(R.id.view_gift_panel).isShown();
        });
    }

    /** The panel's send button, once the combo button of an earlier send has counted down (5 s). */
    private static void send(LiveVideoAudienceActivity audience) {
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        tap(audience.findViewById(R.id.sendBtn));
    }

    /** The owner's next room broadcast: a gift notification of this room. */
    private static GiveGiftNotificationV3 gift(DevServerSetup.Client b) throws Exception {
        PChatRoomBroadcastReq broadcast = b.receive(PChatRoomBroadcastReq.URI, new PChatRoomBroadcastReq());
        assertEquals(GiveGiftNotificationV3.URI, broadcast.oriUri);
        assertEquals(ROOM, broadcast.roomId);
        GiveGiftNotificationV3 gift = new GiveGiftNotificationV3();
        gift.unmarshall(ByteBuffer.wrap(broadcast.payload).order(ByteOrder.LITTLE_ENDIAN));
        return gift;
    }

    /** Taps the count row's custom row, types the count into the input that opens and taps its OK. */
    private static void customCount(View decor, String count) {
        View custom = findText(decor.findViewById(R.id.batchContainer), "nv");
        tap((View) custom.getParent());
        layout(decor);
        View input = decor.findViewById(R.id.gift_panel_input_view);
        ((TextView) input.findViewById(R.id.et_new_gift_panel_custom_input_dialog_input)).setText(count);
        tap(input.findViewById(R.id.btn_new_gift_panel_custom_input_dialog_ok));
        assertFalse(input.isShown());
    }

    /** The combo banner's slot whose count reads count, or null. */
    private static View comboSlot(View decor, String count) {
        for (int id : new int[] {R.id.gift_1, R.id.gift_2}) {
            View slot = decor.findViewById(R.id.vs_gift_combo).findViewById(id);
            if (slot != null && count.contentEquals(((TextView) slot.findViewById(R.id.tv_count)).getText())) {
                return slot;
            }
        }
        return null;
    }

    /** Taps the panel's gift item that shows the name (the item's container, around its name and icon). */
    private static void pick(View decor, String name) {
        View item = findText(decor, name);
        while (item != null && item.getId() != R.id.cl_gift_panel_item_container) {
            item = item.getParent() instanceof View ? (View) item.getParent() : null;
        }
        assertNotNull(item);
        tap(item);
        layout(decor);
        assertTrue(item.isSelected());
    }

    /** A user's tap: on a shown view of some size that holds the click listener. */
    private static void tap(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.hasOnClickListeners());
        view.performClick();
        idle();
    }

    /** A layout pass, so the panel's lists bind their items. */
    private static void layout(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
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
