/*
 * An ImageRequestConfigurator that changes nothing: configure is empty, accepts always rejects,
 * and apply reads one attribute only when both arguments are present.
 */
package sg.cymeza.voicechat;

import android.content.res.TypedArray;

import com.facebook.imagepipeline.request.ImageRequestBuilder;

public final class DefaultImageRequestConfigurator implements ImageRequestConfigurator {
    @Override
    public final void configure(ImageRequestBuilder requestBuilder, ConnectionPair context) {}

    @Override
    public final boolean accepts(ConnectionPair.Builder request) {
        return false;
    }

    @Override
    public final void apply(ConnectionPair.Builder request, TypedArray attrs) {
        if (request != null && attrs != null) {
            attrs.getBoolean(12, false);
        }
    }
}
