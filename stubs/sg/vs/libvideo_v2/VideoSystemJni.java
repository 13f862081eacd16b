// Stand-in for the native video library (libVideoSystem), absent here like the media engine: its room, display,
// preprocess and camera parts keep what is set and produce nothing, as on a device without a camera (no frames, so
// the preprocess never reports a face, an image or an expression).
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

    /** The capture size last configured. */
    public volatile int configWidth, configHeight;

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

    public void setConfigSize(int width, int height) {
        configWidth = width;
        configHeight = height;
    }

    /** The native video room. */
    public static final class RoomNative {
        public volatile boolean newProcess, initialized, verifyMode, videoMuted;

        public void setNewRoomProcess(boolean newProcess) {
            this.newProcess = newProcess;
        }

        public void init(boolean verifyMode) {
            this.verifyMode = verifyMode;
            initialized = true;
        }

        public void unInit(boolean verifyMode) {
            this.verifyMode = verifyMode;
            initialized = false;
        }

        public void setVideoMuted(boolean muted) {
            videoMuted = muted;
        }
    }

    /** The native display engine. */
    public static final class DisplayNative {
        public volatile boolean engineRunning, printDetailLog;
        public volatile IPreprocessReporter reporter;
        public volatile DisplayGLSurfaceViewWrapper normalView;

        public void initDisplayEngine() {
            engineRunning = true;
        }

        public void releaseDisplayEngine() {
            engineRunning = false;
        }

        public void setReporter(IPreprocessReporter reporter) {
            this.reporter = reporter;
        }

        public void setPrintDetailLog(boolean print) {
            printDetailLog = print;
        }

        /** Binds the wrapper's surface as the normal view; there is no native scene, so the handle is 0. */
        public long setNormalView(DisplayGLSurfaceViewWrapper wrapper) {
            normalView = wrapper;
            return 0;
        }
    }

    /** The native preprocess pipeline (face verification). */
    public static final class Preprocess {
        public volatile boolean running, verifyEnabled, frontCamera;
        public volatile String[] modelDirs;
        public volatile String cacheDir;
        public volatile IPreprocessReporter reporter;
        public volatile int srcRange, srcStandard, dstRange, dstStandard, cameraSource;

        public void startVerifyPreprocess() {
            running = true;
        }

        public void stopPreprocess() {
            running = false;
        }

        public void addModelPath(String[] modelDirs) {
            this.modelDirs = modelDirs;
        }

        public void enableVerify(boolean enable, String cacheDir) {
            verifyEnabled = enable;
            this.cacheDir = cacheDir;
        }

        public void setReporter(IPreprocessReporter reporter) {
            this.reporter = reporter;
        }

        public void setCameraFacing(boolean front) {
            frontCamera = front;
        }

        public void setSrcColorMatrix(int range, int standard) {
            srcRange = range;
            srcStandard = standard;
        }

        public void setDstColorMatrix(int range, int standard) {
            dstRange = range;
            dstStandard = standard;
        }

        public void setCameraSource(int source) {
            cameraSource = source;
        }
    }
}
