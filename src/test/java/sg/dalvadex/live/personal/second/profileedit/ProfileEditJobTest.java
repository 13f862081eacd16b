package sg.dalvadex.live.personal.second.profileedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.devserver.DevProfile;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCode;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCodeRes;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.personal.primary.PersonFragment;
import sg.dalvadex.live.personal.third.input.SettingInfoInputActivity;
import sg.dalvadex.live.personal.third.selectgender.SettingGenderActivity;
import sg.dalvadex.live.user.protocol.PCS_AppUpdateUserInfo;
import sg.dalvadex.live.user.protocol.PCS_AppUpdateUserInfoRes;

/**
 * The me tab's profile editor against the stand-in: opened right after a login, before the app's own
 * sync of the user's profile, it fills in the name, bio and gender that the user's other device saved
 * once that sync comes; a new name is saved at once (518173) and shows;
 * an empty one is refused (the name stays); a bio and a picked gender (shown by its name) are saved
 * when the back key leaves the editor; the me tab then shows the new name. The editor opened again
 * from the me tab shows the saved bio and gender; a second bio alone, saved on leaving, shows when
 * the editor is opened again, at once and 10 s later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class ProfileEditJobTest {
    private static final long PHONE = 6591238001L;

    @Test
    public void nameBioAndGenderAreSavedAnEmptyNameIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        // The user's profile as another device of theirs saved it at the stand-in before this login.
        try (DevServerSetup.Client other = new DevServerSetup.Client(server.host(), server.port())) {
            PGetPINCode pin = new PGetPINCode();
            pin.telNo = PHONE;
            other.send(PGetPINCode.URI, pin);
            other.receive(PGetPINCodeRes.URI, new PGetPINCodeRes());
            PCS_LoginLbsRes login = other.loginLbs(PHONE, server.pinCodeSentTo(PHONE), 2);
            other.loginLinkd(login.uid, login.cookie);
            PCS_AppUpdateUserInfo update = new PCS_AppUpdateUserInfo();
            update.uinfos.put("nick_name", "Ana");
            update.uinfos.put("data2", "{\"gender\":\"0\"}");
            update.uinfos.put("data4", "{\"st\":\"I dance\"}");
            other.send(PCS_AppUpdateUserInfo.URI, update);
            other.receive(PCS_AppUpdateUserInfoRes.URI, new PCS_AppUpdateUserInfoRes());
        }
        DevServerSetup.bindService();
        idle();
        Results results = new Results();
        assertTrue(ServiceGlobals.getLbsManager().requestPin(PHONE, (byte) 0, false, false, 0, 1, results));
        assertEquals("pin ok", results.next());
        ServiceGlobals.yyService.loginWithSecret(PHONE, server.pinCodeSentTo(PHONE).getBytes(StandardCharsets.UTF_8), false, (byte) 0, false, 1, (byte) 0, 0, results);
        assertEquals("login ok", results.next());
        int uid = server.uidOf(PHONE);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class)).setup();
        MainActivity main = mainScreen.get();
        idle();
        tap(main.findViewById(R.id.rl_me));
        pass(500);
        // Opened right after the login, before the login's per-user work (SyncMyUserInfoWorker, 5 s
        // later on the app's clock) has stored the profile: nothing to show yet.
        ProfileEditActivity editor = openEditor(main, mainScreen);
        ProfileEditItemView name = editor.getBinding().profileEditName;
        assertEquals("", name.getContentView().getText().toString());
        assertEquals("", editor.getBinding().profileEditBio.getContentView().getText().toString());

        // The sync stores the profile that the stand-in holds, and the open editor shows it.
        waitFor(() -> "Ana".equals(name.getContentView().getText().toString()));
        assertEquals("Ana", UserInfoStruct.loadFromConfig().name);
        assertEquals("I dance", editor.getBinding().profileEditBio.getContentView().getText().toString());
        assertEquals(app.getString(R.string.aa1), editor.getBinding().profileEditGender.getContentView().getText().toString());

        // A new name is saved at the stand-in and shows; an empty one is refused.
        input(editor, name, "Mira");
        waitFor(() -> "Mira".equals(DevProfile.of(server).infoOf(uid).get("nick_name")));
        assertEquals("Mira", name.getContentView().getText().toString());
        input(editor, name, "");
        pass(500);
        assertEquals("Mira", name.getContentView().getText().toString());
        assertEquals("Mira", DevProfile.of(server).infoOf(uid).get("nick_name"));

        // A bio and the female gender; leaving the editor saves them.
        input(editor, editor.getBinding().profileEditBio, "I sing");
        assertEquals("I sing", editor.getBinding().profileEditBio.getContentView().getText().toString());
        tap(editor.getBinding().profileEditGender);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        SettingGenderActivity gender = Robolectric.buildActivity(SettingGenderActivity.class, pick.intent).setup().get();
        tap(gender.findViewById(R.id.select_gender_female_root));
        tap(gender.findViewById(R.id.select_gender_save));
        idle();
        shadowOf(editor).receiveResult(pick.intent, shadowOf(gender).getResultCode(), shadowOf(gender).getResultIntent());
        idle();
        assertEquals(app.getString(R.string.a94), editor.getBinding().profileEditGender.getContentView().getText().toString());
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(editor::isFinishing);
        mainScreen.restart().resume();
        assertTrue(DevProfile.of(server).infoOf(uid).get("data2").contains("\"gender\":\"1\""));
        assertTrue(DevProfile.of(server).infoOf(uid).get("data4").contains("\"st\":\"I sing\""));

        // Back on the me tab, the page shows the new name.
        TextView title = me(main.getSupportFragmentManager()).binding.headerLayout.titleText;
        waitFor(() -> "Mira".equals(title.getText().toString()));

        // The editor opened again from the me tab shows the saved bio and gender.
        editor = openEditor(main, mainScreen);
        assertEquals("I sing", editor.getBinding().profileEditBio.getContentView().getText().toString());
        assertEquals(app.getString(R.string.a94), editor.getBinding().profileEditGender.getContentView().getText().toString());
        // A second bio alone; leaving saves it, and the editor opened again shows it.
        input(editor, editor.getBinding().profileEditBio, "Tea at four");
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(editor::isFinishing);
        mainScreen.restart().resume();
        assertTrue(DevProfile.of(server).infoOf(uid).get("data4").contains("\"st\":\"Tea at four\""));
        editor = openEditor(main, mainScreen);
        assertEquals("Tea at four", editor.getBinding().profileEditBio.getContentView().getText().toString());
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(editor::isFinishing);
        mainScreen.restart().resume();
        // 10 s later on the app's clock, past its own profile syncs, the editor still shows it.
        pass(10_000);
        editor = openEditor(main, mainScreen);
        pass(1000);
        assertEquals("Tea at four", editor.getBinding().profileEditBio.getContentView().getText().toString());
        assertEquals(app.getString(R.string.a94), editor.getBinding().profileEditGender.getContentView().getText().toString());
    }

    /** Opens the profile editor from the me tab, as its top info's button does. */
    private static ProfileEditActivity openEditor(MainActivity main, ActivityController<MainActivity> mainScreen) {
        tap(main.findViewById(R.id.iv_person_info));
        idle();
        ProfileEditActivity editor = Robolectric.buildActivity(ProfileEditActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        mainScreen.pause().stop();
        idle();
        return editor;
    }

    /** Opens the row's input screen, types text, confirms and hands the result back to the editor. */
    private static void input(ProfileEditActivity editor, ProfileEditItemView row, String text) throws Exception {
        pass(1000);
        tap(row);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertNotNull(request);
        SettingInfoInputActivity input = Robolectric.buildActivity(SettingInfoInputActivity.class, request.intent).setup().get();
        idle();
        ((EditText) input.findViewById(R.id.edit_input_content)).setText(text);
        tap(input.findViewById(R.id.btn_confirm));
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        idle();
    }

    /** A tap as a user makes it: on a shown view that has a size and a click listener. */
    private static void tap(View view) {
        assertTrue(view + " can't be tapped", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.hasOnClickListeners());
        view.performClick();
    }

    private static PersonFragment me(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            PersonFragment found = f instanceof PersonFragment ? (PersonFragment) f : me(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent started(Activity from, Class<?> screen) {
        Intent found = null;
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                found = next;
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
