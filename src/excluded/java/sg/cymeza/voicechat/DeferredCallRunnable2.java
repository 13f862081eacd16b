/*
 * Wraps one dispatcher.onAck(event) call as a Runnable so it can be handed to an executor or
 * handler and run later.
 */
package sg.cymeza.voicechat;

public final class DeferredCallRunnable2 implements Runnable {
    public final PushDispatcher2 dispatcher;
    public final Event2 event;

    public DeferredCallRunnable2(PushDispatcher2 dispatcher, Event2 event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public final void run() {
        dispatcher.onAck(event);
    }
}
