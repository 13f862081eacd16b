/*
 * Concrete LockFreeQueue of DelayedTask3 items that adds no behavior.
 */
package sg.cymeza.voicechat;

public final class DelayedTaskQueue
extends LockFreeQueue<DelayedTask3> {
    public DelayedTaskQueue() {
    }
}
