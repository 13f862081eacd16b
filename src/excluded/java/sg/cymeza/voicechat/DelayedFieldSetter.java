package sg.cymeza.voicechat;

/**
 * Runnable that writes value into target's value field when run.
 */
public final class DelayedFieldSetter implements Runnable {
    public final CameraUseCases target;
    public final int value;

    public DelayedFieldSetter(DefaultCameraUseCases target, int value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        target.value = value;
    }
}
