/*
 * Creates one WebpTranscoderImpl by reflection when the class initializes. Any Throwable leaves
 * transcoder null, so users must check it for null.
 */
package sg.cymeza.voicechat;

import com.facebook.imagepipeline.nativecode.WebpTranscoder;
import com.facebook.imagepipeline.nativecode.WebpTranscoderImpl;

public final class WebpTranscoderHolder {
    public static final WebpTranscoder transcoder;

    static {
        WebpTranscoder instance;
        try {
            instance = (WebpTranscoder) WebpTranscoderImpl.class.newInstance();
        } catch (Throwable unused) {
            instance = null;
        }
        transcoder = instance;
    }
}
