/*
 * Packs several unrelated deferred actions into one Runnable class. The action is chosen by
 * caseId, and the target object is cast to the type that case expects. Each case runs once and
 * returns. The pair passed to the constructor must therefore match: a target of the wrong type for
 * its caseId throws ClassCastException when run is called.
 */
package sg.cymeza.voicechat;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.video.internal.encoder.EncoderImpl;

import com.appsflyer.internal.AFb1rSDK;

import sg.dalvadex.live.account.ChangePasswordFragment;

public final class DispatchRunnable2 implements Runnable {
    public final int caseId;
    public final Object target;

    public DispatchRunnable2(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.caseId;
        Object obj = this.target;
        // Any caseId other than 0 to 3, negative values included, falls to the default branch and
        // is treated as an EditText.
        switch (i) {
            case 0:
                ((Camera2CameraImpl.y) ((androidx.camera.core.impl.d.x) obj)).z();
                return;
            case 1:
                ((EncoderImpl) obj).b.execute(new EncoderTask((EncoderImpl) obj, 0));
                return;
            case 2:
                AFb1rSDK.y((AFb1rSDK) obj);
                return;
            case 3:
                // Teardown order: queued frames are cleared and the pending task is cancelled and
                // dropped before playback stops and state resets, so nothing queued can fire into
                // a reset player.
                AnimPlayer animPlayer = (AnimPlayer) obj;
                animPlayer.owner.frameHandler.clear();
                PendingTask pendingTask = animPlayer.pendingTask;
                if (pendingTask != null) {
                    pendingTask.cancel();
                }
                animPlayer.pendingTask = null;
                animPlayer.stopPlayback();
                animPlayer.reset();
                return;
            default:
                // Focuses the field, moves the cursor to the end of its text and then asks the
                // input method manager to show the soft keyboard.
                EditText editText = (EditText) obj;
                int flag = ChangePasswordFragment.DEFAULT_FLAG;
                editText.requestFocus();
                editText.setSelection(editText.getText().length());
                Object systemService = editText.getContext().getSystemService("input_method");
                // The instanceof test already rules out null, so the inner null check never fails;
                // if the service is missing or of another type, nothing is shown.
                if (systemService instanceof InputMethodManager) {
                    InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                    if (inputMethodManager != null) {
                        inputMethodManager.toggleSoftInput(1, 0);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
