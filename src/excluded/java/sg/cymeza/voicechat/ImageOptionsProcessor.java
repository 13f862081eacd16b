/*
 * Copies blur attributes from a TypedArray into the builder's session config builder. Later, when
 * an image request is configured, it attaches a BlurPostProcessor if the connection's built config
 * has a nonzero radius or strength. apply must reach the builder before configure, which only
 * reads connectionPair.sessionConfig. accepts returns false unconditionally.
 */
package sg.cymeza.voicechat;

import android.content.res.TypedArray;
import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequestBuilder;

public final class ImageOptionsProcessor implements ImageRequestConfigurator {

    @Override
    public boolean accepts(ConnectionPair.Builder builder) {
        return false;
    }

    @Override
    public void apply(ConnectionPair.Builder builder, TypedArray attributes) {
        if (builder == null || attributes == null) {
            return;
        }

        // Created only when absent, so repeated apply calls merge into the same config builder.
        if (builder.sessionConfigBuilder == null) {
            builder.sessionConfigBuilder = BlurParams.newBuilder();
        }

        BlurParams.SessionConfigBuilder config = builder.sessionConfigBuilder;

        // -1 is the "unset" marker for every index, so an attribute genuinely set to -1 is treated
        // as absent.
        int radius = attributes.getInt(4, -1);
        int mode = attributes.getInt(3, -1);
        int color = attributes.getInt(5, -1);
        int width = attributes.getInt(6, -1);
        int height = attributes.getInt(7, -1);
        int tint = attributes.getInt(2, -1);
        int strength = attributes.getInt(1, -1);

        boolean hasEnabled;
        // If hasValue throws, the flag counts as absent and enabled keeps its earlier value.
        try {
            hasEnabled = attributes.hasValue(0);
        } catch (Exception e) {
            hasEnabled = false;
        }
        if (hasEnabled) {
            config.enabled = attributes.getBoolean(0, true);
        }

        if (radius != -1) {
            config.radius = radius;
            config.hasValues = true;
        }

        // Only modes 1, 2 and 3 are taken; any other value leaves mode unchanged.
        if (mode == 1) {
            config.mode = 1;
            config.hasValues = true;
        } else if (mode == 2) {
            config.mode = 2;
            config.hasValues = true;
        } else if (mode == 3) {
            config.mode = 3;
            config.hasValues = true;
        }

        // color and tint do not set hasValues, so on their own they never cause a postprocessor.
        if (color != -1) {
            config.color = color;
        }

        // Width and height are applied only as a pair; one without the other is ignored.
        if (width != -1 && height != -1) {
            config.width = width;
            config.height = height;
            config.hasValues = true;
        }

        if (tint != -1) {
            config.tint = tint;
        }

        if (strength != -1) {
            config.strength = strength;
            config.hasValues = true;
        }
    }

    @Override
    public void configure(ImageRequestBuilder builder, ConnectionPair connectionPair) {
        Uri sourceUri = builder.mSourceUri;
        if (sourceUri == null) {
            return;
        }

        BlurParams config = connectionPair.sessionConfig;
        // For example, mode 2 with radius 0 and strength 0 sets hasValues, but no postprocessor is
        // added.
        if (config != null && config.hasValues && (config.radius != 0 || config.strength != 0)) {
            builder.mPostprocessor = new BlurPostProcessor(sourceUri, config);
        }
    }
}
