/*
 * Turns the outcome of a tap-to-focus request into a state code on the controller's
 * tapToFocusState. A successful result sets 2 or 3 depending on its enabled flag, and a failure
 * sets 4. A cancellation by a newer action and a null result leave the state unchanged.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.CameraControl;

public final class TapFocusCallback implements ResultCallback9 {
    public final CameraUseCases controller;

    public TapFocusCallback(CameraUseCases controller) {
        this.controller = controller;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        if (throwable instanceof CameraControl.OperationCanceledException) {
            // This is a new focus and metering action, so it's expected that the future
            // is cancelled here.
            Logger7.debug("CameraController", "Tap-to-focus is canceled by new action.");
            return;
        }
        Logger7.error("CameraController", "Tap to focus failed.", throwable);
        controller.tapToFocusState.setState(4);
    }

    @Override
    public final void onSuccess(Object o) {
        FlagHolder2 result = (FlagHolder2) o;
        if (result != null) {
            boolean isFocusSuccessful = result.enabled;
            Logger7.debug("CameraController", "Tap to focus onSuccess: " + isFocusSuccessful);
            controller.tapToFocusState.setState(isFocusSuccessful ? 2 : 3);
        }
    }
}
