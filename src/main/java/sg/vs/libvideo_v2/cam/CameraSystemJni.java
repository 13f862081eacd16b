package sg.vs.libvideo_v2.cam;

import sg.cymeza.voicechat.EmptyTag;
import sg.vs.libvideo_v2.VSLog;

/** JNI bridge of the native camera system; listener is the system listener last set. */
public final class CameraSystemJni {
    public static volatile EmptyTag listener;

    public void setSystemListener(EmptyTag systemListener) {
        listener = systemListener;
        nativeSetSystemListener(systemListener);
    }

    public native int openCamera(int sceneId, int outputType, int api, int driveMode);

    public native int releaseCamera();

    public native void setLogListener(VSLog.LogListener logListener);

    private native void nativeSetSystemListener(EmptyTag systemListener);
}
