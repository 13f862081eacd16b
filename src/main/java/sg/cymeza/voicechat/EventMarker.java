/*
 * Adds no methods to LifecycleObserver, so implementers are lifecycle observers tagged with this
 * type.
 */
package sg.cymeza.voicechat;

public interface EventMarker extends androidx.lifecycle.LifecycleObserver {
}
