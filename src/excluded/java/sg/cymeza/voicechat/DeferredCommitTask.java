/*
 * Runs two of the owner's steps in a fixed order when produced and yields null. First it passes
 * the target and options to the owner's channelOptions.getWorkWithData. Then it asks the owner's
 * sessionFactory to schedule the same target with the value 1.
 */
package sg.cymeza.voicechat;

public final class DeferredCommitTask implements BlockingRunner.Producer {
    public final ExecutingCallDispatcher owner;
    public final BackendEvent options;
    public final TransportContext target;

    public DeferredCommitTask(ExecutingCallDispatcher executingCallDispatcher, TransportContext transportContext, BackendEvent backendEvent) {
        this.owner = executingCallDispatcher;
        this.target = transportContext;
        this.options = backendEvent;
    }

    @Override
    public final Object produce() {
        ExecutingCallDispatcher executingCallDispatcher = this.owner;
        executingCallDispatcher.channelOptions.getWorkWithData(this.target, this.options);
        executingCallDispatcher.sessionFactory.schedule(this.target, 1);
        // The result is always null, so a caller gets no data back from produce.
        return null;
    }
}
