package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.CoroutineContext;

/** An event loop bound to one thread: dispatched blocks queue up and run when that thread processes events. */
public abstract class ThreadOwner extends CoroutineDispatcherBase {
    private final ConcurrentLinkedQueue<Runnable> dispatched = new ConcurrentLinkedQueue<>();

    public abstract Thread getThread();

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatched.add(block);
        Thread thread = getThread();
        if (Thread.currentThread() != thread) {
            LockSupport.unpark(thread);
        }
    }

    @Override
    public long nextEventTime() {
        Runnable block = dispatched.poll();
        if (block != null) {
            block.run();
            return 0L;
        }
        return super.nextEventTime();
    }
}
