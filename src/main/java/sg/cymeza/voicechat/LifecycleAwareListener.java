/*
 * Interface extending LifecycleEventObserver without adding members.
 */
package sg.cymeza.voicechat;

public interface LifecycleAwareListener extends androidx.lifecycle.LifecycleEventObserver {
}
