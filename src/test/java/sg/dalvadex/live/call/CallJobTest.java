package sg.dalvadex.live.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;

/**
 * A user signed in at the stand-in is put through to a call (the intent the match result builds through
 * CallActivity.Launcher): the call screen opens with its panels and shows the peer the stand-in names, for a
 * robot peer and for a person; a call screen opened with no call says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class CallJobTest {
    private static final long PHONE = 6591239001L;
    private static final long ROBOT = 6591239002L;
    private static final long PEER = 6591239003L;

    @Test
    public void aCallScreenShowsItsPeer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        int robot = server.addUser(ROBOT);
        int peer = server.addUser(PEER);
        DevServerSetup.bindService();
        idle();
        Results results = new Results();
        assertTrue(ServiceGlobals.getLbsManager().requestPin(PHONE, (byte) 0, false, false, 0, 1, results));
        assertEquals("pin ok", results.next());
        byte[] code = server.pinCodeSentTo(PHONE).getBytes(StandardCharsets.UTF_8);
        ServiceGlobals.yyService.loginWithSecret(PHONE, code, false, (byte) 0, false, 1, (byte) 0, 0, results);
        assertEquals("login ok", results.next());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        idle();

        CallActivity robotCall = call(main, new StartCallParam(robot, true, "ch-1"));
        waitFor(() -> String.valueOf(ROBOT).contentEquals(name(robotCall)));
        assertFalse(robotCall.isFinishing());

        CallActivity personCall = call(main, new StartCallParam(peer, false, "ch-2"));
        waitFor(() -> String.valueOf(PEER).contentEquals(name(personCall)));
        assertFalse(personCall.isFinishing());

        // A call screen given no call says so and closes.
        CallActivity none = Robolectric.buildActivity(CallActivity.class, new Intent(main, CallActivity.class)).setup().get();
        idle();
        assertEquals("没有传入startParam！", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    private static CallActivity call(MainActivity main, StartCallParam param) {
        CallActivity.Launcher.start(main, param);
        Intent next = shadowOf(main).getNextStartedActivity();
        CallActivity activity = Robolectric.buildActivity(CallActivity.class, next).setup().get();
        idle();
        return activity;
    }

    private static CharSequence name(CallActivity activity) {
        return ((TextView) activity.findViewById(R.id.userInfoPanel).findViewById(R.id.name)).getText();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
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
