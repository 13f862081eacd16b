package sg.cymeza.voicechat;

import androidx.camera.view.LifecycleCameraController;

/**
 * Runnable that sets the camera controller (CameraUseCases in Kotlin)'s enabled use cases (a bit mask of
 * CameraController.IMAGE_CAPTURE = 1, VIDEO_CAPTURE = 4, ...) when run, on the thread it is
 * posted to (the controller requires the main thread).
 */
public final class DelayedFieldSetter implements Runnable {
    public final LifecycleCameraController target;
    public final int value;

    public DelayedFieldSetter(LifecycleCameraController target, int value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        target.setEnabledUseCases(value);
    }
}
