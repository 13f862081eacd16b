package sg.cymeza.voicechat.sdk.network.linkd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import com.yy.sdk.service.YYService;

import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.LbsService;
import sg.cymeza.voicechat.LinkdConnection;
import sg.cymeza.voicechat.LiveServiceImpl;
import sg.cymeza.voicechat.NetworkExtras;
import sg.cymeza.voicechat.devserver.DevServerSetup;

/**
 * The linkd login's refusal rule (LinkdListener2): a PCS_PrepareLoginLinkdRes that is not 200 and
 * none of the codes it maps resets the link with result 16, and the link is not ready. Run on the
 * stand-in after a phone login (which the phone login job test covers from the screens), with a
 * cookie the server never issued.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class LinkdServiceTest {
    private static final long PHONE = 6591239001L;

    @Test
    public void aCookieTheLinkdRefusesLeavesTheLinkDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LiveServiceImpl service = new LiveServiceImpl(app);
        LinkdConnection linkd = service.linkdManager.linkd;
        // The phone login that connects linkd with the cookie the LBS issued.
        LbsService lbs = (LbsService) (IBinder) service.serviceLocator.getService(LbsService.class.getName());
        Results pins = new Results();
        assertTrue(lbs.requestPin(PHONE, (byte) 0, false, false, 0, 1, pins));
        assertEquals("pin ok", pins.next());
        byte[] code = DevServerSetup.server.pinCodeSentTo(PHONE).getBytes(StandardCharsets.UTF_8);
        Results logins = new Results();
        service.loginWithSecret(PHONE, code, false, (byte) 0, false, 1, (byte) 0, 0, logins);
        assertEquals("login ok", logins.next());
        long deadline = System.currentTimeMillis() + 20_000;
        while (!linkd.isReady() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertTrue(linkd.isReady());

        // A cookie the server never issued: linkd refuses the prepare, the link reports 16.
        linkd.close();
        service.accountConfig.setExtraPayload("stale-cookie".getBytes(StandardCharsets.UTF_8));
        BlockingQueue<Bundle> results = new ArrayBlockingQueue<>(1);
        service.loginManager.connect(String.valueOf(PHONE), results::add);
        Bundle refused = results.poll(20, TimeUnit.SECONDS);
        assertNotNull(refused);
        assertEquals(16, refused.getInt("result_code", -1));
        assertFalse(linkd.isReady());

        // The refused link schedules its reconnect alarm on YYService, which handles the alarm's action.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        boolean reconnect = false;
        for (int i = 0; i < 100 && !reconnect; i++) {
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                Intent intent = shadowOf(alarm.operation).getSavedIntent();
                reconnect |= NetworkExtras.ACTION_RECONNECT.equals(intent.getAction())
                        && YYService.class.getName().equals(intent.getComponent().getClassName());
            }
            Thread.sleep(reconnect ? 0 : 100);
        }
        assertTrue(reconnect);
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
