/*
 * Extends LifecycleProvider with access to an androidx Lifecycle.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.Lifecycle;

public interface LifecycleProvider2 extends LifecycleProvider {
    Lifecycle getLifecycle();
}
