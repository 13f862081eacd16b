/*
 * Turns decoded animated image data into an AnimatedWebPDrawable, using the wrapped factory's
 * frame helper and its w value.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;

import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;

public final class AnimatedDrawableFactory implements BoundsResolver {
    public final AnimatedFactoryV2Impl factory;

    public AnimatedDrawableFactory(AnimatedFactoryV2Impl imageFactory) {
        factory = imageFactory;
    }

    @Override
    public final AnimatedWebPDrawable resolve(AnimatedImageData imageResult, Rect rect) {
        AnimatedFactoryV2Impl imageFactory = factory;
        // Creates the frame helper once and stores it on the factory, so later calls reuse the
        // same instance.
        if (imageFactory.a == null) {
            imageFactory.a = new DrawableFrameUtil();
        }
        return new AnimatedWebPDrawable(imageFactory.a, imageResult, factory.w);
    }
}
