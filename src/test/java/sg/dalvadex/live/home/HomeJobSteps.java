package sg.dalvadex.live.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCodeRes;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.room.proto.PCS_UpdateRoomAttrReq;
import sg.dalvadex.live.room.proto.PCS_UpdateRoomAttrRes;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;

/** The steps the home, search and follow job tests share: logins, the program's start, waiting, started screens. */
public final class HomeJobSteps {
    public static final int VOICE_OWNER = PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE
            | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE;

    private HomeJobSteps() {
    }

    /** The device user logs in with the phone's SMS code (as the login page does). */
    public static void login(long phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServerSetup.bindService();
        waitFor(ServiceGlobals::isBound);
        Results results = new Results();
        assertTrue(ServiceGlobals.getLbsManager().requestPin(phone, (byte) 0, false, false, 0, 1, results));
        assertEquals("pin ok", results.next());
        byte[] code = DevServerSetup.server.pinCodeSentTo(phone).getBytes(StandardCharsets.UTF_8);
        ServiceGlobals.yyService.loginWithSecret(phone, code, false, (byte) 0, false, 1, (byte) 0, 0, results);
        assertEquals("login ok", results.next());
    }

    /** Another user logs in on its own connection; gives its uid. */
    public static int loginOther(DevServerSetup.Client other, long phone) throws Exception {
        PGetPINCode pin = new PGetPINCode();
        pin.telNo = phone;
        other.send(PGetPINCode.URI, pin);
        other.receive(PGetPINCodeRes.URI, new PGetPINCodeRes());
        PCS_LoginLbsRes login = other.loginLbs(phone, DevServerSetup.server.pinCodeSentTo(phone), 2);
        other.loginLinkd(login.uid, login.cookie);
        return login.uid;
    }

    /** The owner opens a voice room and, when a name is given, names and tags it (room attrs 1 and 3). */
    public static void openRoom(DevServerSetup.Client owner, int ownerUid, long roomId, String name, String tagsJson) throws Exception {
        owner.join(roomId, VOICE_OWNER, 5);
        if (name != null) {
            PCS_UpdateRoomAttrReq req = new PCS_UpdateRoomAttrReq();
            req.seqId = 9;
            req.ownerUid = ownerUid;
            req.attrs.put(1, name);
            req.attrs.put(3, tagsJson);
            owner.send(PCS_UpdateRoomAttrReq.URI, req);
            assertEquals(200, owner.receive(PCS_UpdateRoomAttrRes.URI, new PCS_UpdateRoomAttrRes()).resCode);
        }
    }

    /** The launcher intent through the splash screen to the main screen. */
    public static MainActivity start() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** Taps a visible view that holds a listener. */
    public static void tap(View view) throws InterruptedException {
        assertTrue("not shown: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue("no listener: " + view, view.hasOnClickListeners());
        view.performClick();
        pass(300);
    }

    /** The screen of this class that the app started most recently (others started meanwhile are passed over). */
    public static Intent started(Class<? extends Activity> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    /** Opens the screen the app started, as the system would. */
    public static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, started(screen)).setup().get();
        pass(300);
        return activity;
    }

    /** The texts of the rows' views with this id, in row order. */
    public static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The row holding a view with this id and text. */
    public static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list, textId));
    }

    /** The texts of the shown views with this id under root, in tree order. */
    public static List<String> shownTexts(View root, int textId) {
        List<String> texts = new ArrayList<>();
        collect(root, textId, texts, null);
        return texts;
    }

    /** The view that takes taps on the shown view with this id and text (it or its nearest parent with a listener). */
    public static View tappable(View root, int textId, String text) {
        List<View> found = new ArrayList<>();
        collect(root, textId, new ArrayList<>(), view -> text.equals(((TextView) view).getText().toString()) && found.add(view));
        assertTrue("no " + text + " in " + shownTexts(root, textId), !found.isEmpty());
        View view = found.get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void collect(View view, int textId, List<String> texts, java.util.function.Predicate<View> pick) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == textId && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
            if (pick != null) {
                pick.test(view);
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), textId, texts, pick);
            }
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            pass(100);
        }
    }

    public static void pass(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            idle();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    public static void idle() {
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
            String result = results.poll(20, TimeUnit.SECONDS);
            assertNotNull("no answer", result);
            return result;
        }
    }
}
