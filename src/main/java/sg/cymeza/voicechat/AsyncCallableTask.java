/*
 * Calls the task on the current thread and posts its result to the handler, which passes it to the
 * consumer on its own thread; if the call throws, the consumer gets null. All three fields must be
 * set before run().
 */
package sg.cymeza.voicechat;

import android.os.Handler;

import java.util.concurrent.Callable;

public final class AsyncCallableTask<T> implements Runnable {
    public Callable<T> task;
    public ValueConsumer<T> consumer;
    public Handler handler;

    @Override
    public final void run() {
        Object result = null;
        try {
            result = this.task.call();
        } catch (Exception ignored) {
        }
        ResultDelivery delivery = new ResultDelivery(this.consumer, result);
        this.handler.post(delivery);
    }
}
