/*
 * A LifecycleProvider that also exposes an androidx LifecycleRegistry.
 */
package sg.cymeza.voicechat;

public interface LifecycleHost extends LifecycleProvider {

    androidx.lifecycle.LifecycleRegistry getLifecycleOwner();
}
