package sg.cymeza.voicechat;

import android.content.res.TypedArray;

import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Configuration customizer for an image request.
 */
public interface ImageRequestConfigurator {

    /**
     * Applies the given attributes to the configuration pair builder.
     *
     * @param builder    - configuration pair builder to apply the settings to.
     * @param attributes - attributes holding the settings.
     */
    void apply(final ConnectionPair.Builder builder, final TypedArray attributes);

    /**
     * Configures the image request.
     *
     * @param request       - builder of the image request.
     * @param configuration - configuration entity for the request.
     */
    void configure(final ImageRequestBuilder request, final ConnectionPair configuration);

    /**
     * Indicates whether the configurator would accept the configuration pair that is passed.
     *
     * @param builder - configuration pair builder.
     * @return true if the configuration works with the pair that is passed, otherwise configurator should return false.
     */
    boolean accepts(final ConnectionPair.Builder builder);
}
