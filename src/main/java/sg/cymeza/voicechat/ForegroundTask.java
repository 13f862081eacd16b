/*
 * Carries a foreground flag captured at construction and, when run, passes it to
 * HttpStatManager2.onForeground.
 */
package sg.cymeza.voicechat;

public final class ForegroundTask implements Runnable {
    public final boolean val$foreground;

    public ForegroundTask(boolean z) {
        this.val$foreground = z;
    }

    @Override
    public final void run() {
        ((HttpStatManager2.Holder) null).INSTANCE.getClass();
        HttpStatManager2.onForeground(this.val$foreground);
    }
}
