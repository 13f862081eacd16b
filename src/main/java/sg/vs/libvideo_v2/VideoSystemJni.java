package sg.vs.libvideo_v2;

import sg.vs.libvideo_v2.cam.CameraSystemJni;
import sg.vs.libvideo_v2.invoke.DisplayGLSurfaceViewWrapper;
import sg.vs.libvideo_v2.pipeline.IPreprocessReporter;

/** JNI entry to the native video system: its room, display, preprocess and camera parts. */
public final class VideoSystemJni {
    private static final RoomNative ROOM = new RoomNative();
    private static final DisplayNative DISPLAY = new DisplayNative();
    private static final Preprocess PREPROCESS = new Preprocess();
    private static final CameraSystemJni CAMERA = new CameraSystemJni();

    public static RoomNative roomNative() {
        return ROOM;
    }

    public static DisplayNative displayNative() {
        return DISPLAY;
    }

    public static Preprocess preprocess() {
        return PREPROCESS;
    }

    public static CameraSystemJni camera() {
        return CAMERA;
    }

    public native void setConfigSize(int width, int height);

    /** The native video room. */
    public static final class RoomNative {
        public native void setNewRoomProcess(boolean newProcess);

        public native void init(boolean verifyMode);

        public native void unInit(boolean verifyMode);

        public native void setVideoMuted(boolean muted);
    }

    /** The native display engine. */
    public static final class DisplayNative {
        public native void initDisplayEngine();

        public native void releaseDisplayEngine();

        public native void setReporter(IPreprocessReporter reporter);

        public native void setPrintDetailLog(boolean print);

        /** Binds the wrapper's surface as the normal view and returns the native scene handle. */
        public native long setNormalView(DisplayGLSurfaceViewWrapper wrapper);
    }

    /** The native preprocess pipeline (face verification). */
    public static final class Preprocess {
        public native void startVerifyPreprocess();

        public native void stopPreprocess();

        public native void addModelPath(String[] modelDirs);

        public native void enableVerify(boolean enable, String cacheDir);

        public native void setReporter(IPreprocessReporter reporter);

        public native void setCameraFacing(boolean front);

        public native void setSrcColorMatrix(int range, int standard);

        public native void setDstColorMatrix(int range, int standard);

        public native void setCameraSource(int source);
    }
}
