package sg.cymeza.voicechat;

import androidx.lifecycle.Lifecycle;

/**
 * Provider of lifecycle information.
 */
public interface LifecycleProvider extends androidx.lifecycle.LifecycleOwner {

    /**
     * Returns the lifecycle tracking for this lifecycle provider.
     *
     * @return The tracked lifecycle.
     */
    Lifecycle getLifecycle();
}
