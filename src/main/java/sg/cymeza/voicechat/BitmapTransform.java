package sg.cymeza.voicechat;

import com.facebook.imagepipeline.request.Postprocessor;

/**
 * A bitmap transform applied by Fresco as a postprocessor; getCacheKey and getName identify the
 * transform.
 */
public interface BitmapTransform extends Postprocessor {
    UriKeyed getCacheKey();
}
