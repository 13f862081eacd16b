/*
 * ThreadOwner that returns the Thread fixed at construction; each getThread call gives back that
 * same object.
 */
package sg.cymeza.voicechat;

public final class ThreadWrapper extends ThreadOwner {
    public final Thread thread;

    public ThreadWrapper(Thread thread) {
        this.thread = thread;
    }

    @Override // sg.cymeza.voicechat.ThreadOwner
    public final Thread getThread() {
        return this.thread;
    }
}
