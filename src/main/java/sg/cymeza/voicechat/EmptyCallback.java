package sg.cymeza.voicechat;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;

/** Callbacks of an image request that do nothing until a subclass overrides the ones it needs. */
public class EmptyCallback extends BaseProducerContextCallbacks {
}
