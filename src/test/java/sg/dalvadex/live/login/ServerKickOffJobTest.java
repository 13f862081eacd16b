package sg.dalvadex.live.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import androidx.fragment.app.DialogFragment;

import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCodeRes;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.deeplink.DeepLinkActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.login.page.LoginPageActivity;
import sg.dalvadex.live.protocol.data.PCS_PullChatRoomUsersReq;
import sg.dalvadex.live.protocol.data.PCS_PullChatRoomUsersRes;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.SessionState;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/**
 * A signed-in user keeps another user's room minimized on the main screen; the same account then
 * logs in on another device (a second connection). The stand-in's linkd kicks the app's link
 * (PCS_GlobalKick, other login): the service signs the user out and sends the kick-off broadcast;
 * the app turns visitor, leaves the room, and the main screen shows the kick-off dialog (reason 18)
 * whose button opens the login page. At the stand-in the user is out of the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class ServerKickOffJobTest {
    private static final long PHONE = 6591253001L;
    private static final long PHONE_B = 6591253002L;
    private static final long ROOM = 7700653L;

    @Test
    public void aLoginElsewhereSignsTheUserOutToTheLoginPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class)).setup();
        MainActivity main = mainController.get();
        idle();

        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            int uidB = loginOther(server, b, PHONE_B).uid;
            b.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);

            // B's room from its link; the room bar's mini button goes back to the main screen and keeps the room.
            DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("catchii://room?roomid=" + ROOM + "&uid=" + uidB))).setup().get();
            idle();
            ActivityController<LiveVideoAudienceActivity> room = Robolectric.buildActivity(LiveVideoAudienceActivity.class, started(link, LiveVideoAudienceActivity.class)).setup();
            SessionState state = RoomHelper.INSTANCE.getSessionState();
            waitFor(() -> state.roomState() == 4);
            pass(1000);
            assertEquals(2, members(b).total);
            tap(room.get().findViewById(R.id.mini));
            assertTrue(room.get().isFinishing());
            Intent back = started(room.get(), MainActivity.class);
            room.pause().stop().destroy();
            mainController.newIntent(back);
            idle();
            assertTrue(state.isValid());
            assertFalse(LoginStateManager.INSTANCE.isVisitor());

            // The same account logs in on another device: the app's link is kicked.
            try (DevServerSetup.Client again = new DevServerSetup.Client(server.host(), server.port())) {
                loginOther(server, again, PHONE);
                waitFor(() -> LoginStateManager.INSTANCE.isVisitor() && !state.isValid());
                assertEquals(1, members(b).total);

                // The main screen goes to its visitor mode 2 (kicked off) and shows the kick-off dialog of reason 18.
                Intent kicked = started(main, MainActivity.class);
                assertEquals(2, kicked.getIntExtra("extra_visitor_mode", 0));
                mainController.newIntent(kicked);
                idle();
                View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("commonDialog")).getDialog().getWindow().getDecorView();
                dialog.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
                dialog.layout(0, 0, 320, dialog.getMeasuredHeight());
                assertEquals(app.getString(R.string.ads), ((TextView) dialog.findViewById(R.id.alert_dialog_title)).getText().toString());
                assertEquals(app.getString(R.string.ux), ((TextView) dialog.findViewById(R.id.alert_dialog_description)).getText().toString());
                UIDesignCommonButton button = (UIDesignCommonButton) ((ViewGroup) dialog.findViewById(R.id.alert_dialog_button_layout)).getChildAt(0);
                assertEquals(app.getString(R.string.a9n), button.textView.getText().toString());

                // Its button opens the login page.
                tap(button);
                assertNotNull(started(main, LoginPageActivity.class));
            }
        }
    }

    private static PCS_PullChatRoomUsersRes members(DevServerSetup.Client client) throws Exception {
        PCS_PullChatRoomUsersReq req = new PCS_PullChatRoomUsersReq();
        req.seqId = 9;
        req.roomId = ROOM;
        req.number = 20;
        client.send(PCS_PullChatRoomUsersReq.URI, req);
        return client.receive(PCS_PullChatRoomUsersRes.URI, new PCS_PullChatRoomUsersRes());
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

    /** A login of the number on a connection of its own (another device): SMS code, LBS login, linkd login. */
    private static PCS_LoginLbsRes loginOther(DevServer server, DevServerSetup.Client client, long phone) throws Exception {
        PGetPINCode pin = new PGetPINCode();
        pin.telNo = phone;
        client.send(PGetPINCode.URI, pin);
        client.receive(PGetPINCodeRes.URI, new PGetPINCodeRes());
        PCS_LoginLbsRes login = client.loginLbs(phone, server.pinCodeSentTo(phone), 2);
        client.loginLinkd(login.uid, login.cookie);
        return login;
    }

    private static void tap(View view) throws InterruptedException {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.hasOnClickListeners());
        view.performClick();
        idle();
    }

    /** The last screen of that class that the activity started. */
    private static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        Intent found = null;
        long deadline = System.currentTimeMillis() + 20_000;
        while (found == null && System.currentTimeMillis() < deadline) {
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found = next;
                }
            }
            if (found == null) {
                pass(100);
            }
        }
        assertNotNull(screen.getSimpleName() + " not started", found);
        return found;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            pass(100);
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
