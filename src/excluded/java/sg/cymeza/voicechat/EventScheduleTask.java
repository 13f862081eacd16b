/*
 * Resolves the transport backend named by the event context, lets it prepare the listener into an
 * encoder, and hands a DeferredCommitTask built from the dispatcher, context and encoder to the
 * dispatcher's clock. An unregistered backend name is logged as a warning and nothing is
 * scheduled, and an exception thrown inside the try block is caught and logged.
 */
package sg.cymeza.voicechat;

import java.util.logging.Logger;

public final class EventScheduleTask implements Runnable {
    public final ExecutingCallDispatcher scheduler;
    public final TransportContext event;
    public final EventCallback callback;
    public final BackendEvent listener;

    /**
     * Takes the concrete context and encoder types but stores them under the wider field types
     * that run reads back.
     */
    public EventScheduleTask(ExecutingCallDispatcher executingCallDispatcher, SimpleTransportContext transportContext, EventCallback eventCallback, EventEncoder eventEncoder) {
        this.scheduler = executingCallDispatcher;
        this.event = transportContext;
        this.callback = eventCallback;
        this.listener = eventEncoder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TransportContext event = this.event;
        EventCallback callback = this.callback;
        BackendEvent listener = this.listener;

        ExecutingCallDispatcher scheduler = this.scheduler;
        Logger logger = ExecutingCallDispatcher.logger;
        try {
            // The lookup is by the context's backend name, and a null result takes the warning
            // branch instead of preparing anything.
            TransportBackend backend = scheduler.transport.get(event.getBackendName());
            if (backend == null) {
                String message = "Transport backend '" + event.getBackendName() + "' is not registered";
                logger.warning(message);
                new IllegalArgumentException(message);
            } else {
                EventEncoder encoded = backend.prepare(listener);
                scheduler.clock.run(
                        new DeferredCommitTask(scheduler, event, encoded)
                );
            }
            callback.getClass();
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
            callback.getClass();
        }
    }
}
