/*
 * Shared no-op handle: it has no parent, returns false from childCancelled and does nothing on
 * dispose, so the one INSTANCE can serve every caller.
 */
package sg.cymeza.voicechat;

/**
 * A disposable handle that does nothing.
 */
public final class NonDisposableHandle implements Releasable, ChildJob {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public Job getParent() {
        return null;
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
