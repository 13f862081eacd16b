package sg.cymeza.voicechat;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

/**
 * Wraps an animation backend and fixes its loop count; getLoopCount returns the constructor
 * value, never anything derived from the wrapped backend.
 */
public final class CountItem extends AnimationBackendDelegate<AnimationBackend> {
    public final int itemCount;

    public CountItem(AnimationBackend backend, int itemCount) {
        super(backend);
        this.itemCount = itemCount;
    }

    @Override
    public final int getLoopCount() {
        return this.itemCount;
    }
}
