package sg.cymeza.voicechat;

import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.core.ImagePipeline;

/** Fresco's process-wide entry points: the drawee controller builders and the image pipeline. */
public final class SessionHolder {
    public static final Supplier<PipelineDraweeControllerBuilder> manager = Fresco::newDraweeControllerBuilder;

    public static ImagePipeline getSession() {
        return Fresco.getImagePipeline();
    }

    /**
     * Volatile, so a write on one thread is seen by reads on others.
     */
    public static volatile boolean initialized = false;
}
