package sg.cymeza.voicechat;

import com.facebook.imagepipeline.systrace.FrescoSystrace;

/** Whether image-pipeline tracing is on; the callers ask under several names. */
public final class Trace2 {
    private Trace2() {
    }

    public static boolean isTracing() {
        return FrescoSystrace.isTracing();
    }

    public static boolean checkTracing() {
        return isTracing();
    }

    public static boolean mark() {
        return isTracing();
    }

    public static boolean trace() {
        return isTracing();
    }

    public static boolean checkpoint() {
        return isTracing();
    }
}
