package sg.cymeza.voicechat;

/** JNI entry of the media transfer library: switches its native ANR monitor on or off. */
public final class MediaTransferHelper2 {
    private MediaTransferHelper2() {
    }

    public static native void jni_setAnrMonitor(boolean enabled);
}
