package sg.dalvadex.live.personal.second.profileedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.ImageFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.File;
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

import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.FaceVerifyCallback;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.VerifyViewHolder;
import sg.cymeza.voicechat.VideoSystemHolder;
import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.ui.VerifyProcessActivity;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;
import sg.vs.libvideo_v2.VideoSystemJni;

/**
 * The real-person verify screen, opened from the profile editor's row: it asks for the camera; a refusal
 * (never ask again) shows the get-permission button, which opens the app's settings; granted there, the face
 * step shows its prompt and starts the front camera, on a device without one no result comes and the step
 * stays; Back asks, and its exit closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class VerifyJobTest {
    private static final long PHONE = 6591238011L;

    @Test
    public void theVerifyRowOpensTheScreenWhichWaitsForAFaceAndBackClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        DevServerSetup.bindService();
        idle();
        Results results = new Results();
        assertTrue(ServiceGlobals.getLbsManager().requestPin(PHONE, (byte) 0, false, false, 0, 1, results));
        assertEquals("pin ok", results.next());
        ServiceGlobals.yyService.loginWithSecret(PHONE, server.pinCodeSentTo(PHONE).getBytes(StandardCharsets.UTF_8), false, (byte) 0, false, 1, (byte) 0, 0, results);
        assertEquals("login ok", results.next());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class)).setup();
        MainActivity main = mainScreen.get();
        idle();
        tap(main.findViewById(R.id.rl_me));
        pass(500);
        tap(main.findViewById(R.id.iv_person_info));
        idle();
        ProfileEditActivity editor = Robolectric.buildActivity(ProfileEditActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        mainScreen.pause().stop();
        idle();

        // The row shows while the profile is not verified; its tap opens the verify screen.
        View row = editor.getBinding().profileRealPerson;
        waitFor(row::isShown);
        tap(row);
        idle();
        Intent open = started(editor, VerifyProcessActivity.class);
        assertEquals(2, open.getIntExtra("enter_from", 0));
        ActivityController<VerifyProcessActivity> screen = Robolectric.buildActivity(VerifyProcessActivity.class, open).setup();
        VerifyProcessActivity verify = screen.get();
        idle();
        VerifyViewHolder views = verify.getViewBinding();
        // The video library took the screen's settings: the frame folder for its results, the verify room.
        assertEquals(new File(app.getFilesDir(), "verified_behavior_best_frames").getAbsolutePath(), VideoSystemJni.preprocess().cacheDir);
        assertTrue(VideoSystemJni.roomNative().verifyMode);

        // The camera isn't granted yet: the screen asks for it; the user refuses for good.
        CommonDialog asking = (CommonDialog) verify.getSupportFragmentManager().findFragmentByTag("DEFAULT_DIALOG_TAG");
        assertNotNull("the camera is not asked for", asking);
        AlertDialog ask = (AlertDialog) asking.getDialog();
        assertTrue(ask.isShowing());
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        Intent prompt = shadowOf(verify).getNextStartedActivityForResult().intent;
        assertEquals(Manifest.permission.CAMERA, prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        // The system's prompt answers: denied, don't ask again.
        verify.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(app.getString(R.string.akc), views.actionButton.textView.getText().toString());
        assertEquals(app.getString(R.string.ak3), views.statusView.getText().toString());

        // Its button opens the app's settings, where the camera is granted; back on the screen the face step starts.
        tap(views.actionButton);
        idle();
        Intent settings = shadowOf(verify).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        screen.pause().stop();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.restart().resume();
        idle();
        assertTrue(verify.getPresenter().getCurrent() instanceof FaceVerifyCallback);
        assertTrue(views.hintView.isShown());
        assertEquals(app.getString(R.string.ak6), views.hintView.getText().toString());
        assertEquals(app.getString(R.string.ak9), views.statusView.getText().toString());
        // The front camera was asked for, square and in NV21; the stand-in has no camera and opens none.
        assertEquals(ImageFormat.NV21, VideoSystemJni.camera().outputType);
        assertTrue(VideoSystemHolder.videoSystem.configWidth > 0);
        assertEquals(VideoSystemHolder.videoSystem.configWidth, VideoSystemHolder.videoSystem.configHeight);
        assertTrue(VideoSystemJni.preprocess().running);

        // No camera gives no frame, so no face is found: the step stays with its progress at 0.
        pass(2000);
        assertTrue(verify.getPresenter().getCurrent() instanceof FaceVerifyCallback);
        assertEquals(0f, views.progressView.getProgress(), 0f);

        // Back asks first; its exit closes the screen.
        verify.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        verify.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        UIDesignCommonButton exit = (UIDesignCommonButton) alertButton(verify, 1);
        assertEquals(app.getString(R.string.ak4), exit.textView.getText().toString());
        tap(exit);
        idle();
        assertTrue(verify.isFinishing());
    }

    /** The button at index of the alert dialog shown on the screen (0 stays, 1 leaves), laid out. */
    private static View alertButton(VerifyProcessActivity screen, int index) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                View dialog = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                ViewGroup buttons = dialog.findViewById(R.id.alert_dialog_button_layout);
                if (buttons != null) {
                    dialog.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
                    dialog.layout(0, 0, 320, dialog.getMeasuredHeight());
                    return buttons.getChildAt(index);
                }
            }
        }
        throw new AssertionError("no alert dialog shown");
    }

    /** A tap as a user makes it: on a shown view that has a size and a click listener. */
    private static void tap(View view) {
        assertTrue(view + " can't be tapped", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.hasOnClickListeners());
        view.performClick();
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
