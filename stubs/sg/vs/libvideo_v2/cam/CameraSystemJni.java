// Stand-in for the camera part of the native video library (libVideoSystem), absent here: it keeps what is set and
// opens no camera, as on a device without one, so no frame ever comes.
package sg.vs.libvideo_v2.cam;

import sg.cymeza.voicechat.EmptyTag;
import sg.vs.libvideo_v2.VSLog;

/** JNI bridge of the native camera system; listener is the system listener last set. */
public final class CameraSystemJni {
    public static volatile EmptyTag listener;

    /** The log listener last set; the stand-in has no log lines to give it. */
    public volatile VSLog.LogListener logListener;
    /** The scene, output type, api and drive mode of the last open. */
    public volatile int sceneId, outputType, api, driveMode;

    public void setSystemListener(EmptyTag systemListener) {
        listener = systemListener;
        nativeSetSystemListener(systemListener);
    }

    /** Takes the request and opens nothing: -1, no camera. */
    public int openCamera(int sceneId, int outputType, int api, int driveMode) {
        this.sceneId = sceneId;
        this.outputType = outputType;
        this.api = api;
        this.driveMode = driveMode;
        return -1;
    }

    /** Nothing is open, so nothing is released. */
    public int releaseCamera() {
        return 0;
    }

    public void setLogListener(VSLog.LogListener logListener) {
        this.logListener = logListener;
    }

    private void nativeSetSystemListener(EmptyTag systemListener) {
    }
}
