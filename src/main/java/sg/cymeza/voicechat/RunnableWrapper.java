/*
 * When run, passes the wrapped Runnable to ImHandlerUtils.post2 rather than calling it directly.
 */
package sg.cymeza.voicechat;

public final class RunnableWrapper implements Runnable {
    public final Runnable task;

    public RunnableWrapper(Runnable runnable) {
        this.task = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImHandlerUtils.post2(task);
    }
}
