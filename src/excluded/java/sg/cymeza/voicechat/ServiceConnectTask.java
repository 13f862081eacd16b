/*
 * Registers a binding source with the service client while holding the client's lock, adds a
 * completion listener to it, increments the connect counter and then submits the follow-up task.
 */
package sg.cymeza.voicechat;

public final class ServiceConnectTask extends ServiceTask {
    public final ServiceClient connector;
    public final TaskCompletionSource binding;
    public final ServiceTask next;

    public ServiceConnectTask(ServiceClient serviceClient, TaskCompletionSource taskCompletionSource, TaskCompletionSource taskCompletionSource1, IntegrityTokenTask integrityTokenTask) {
        super(taskCompletionSource);
        this.connector = serviceClient;
        this.binding = taskCompletionSource1;
        this.next = integrityTokenTask;
    }

    @Override
    public final void execute() {
        synchronized (connector.lock) {
            ServiceClient connector= this.connector;
            TaskCompletionSource binding = this.binding;
            connector.pendingSources.add(binding);
            binding.task.addOnCompleteListener(new ConnectedCallback(connector, binding));
            // getAndIncrement returns the old count, so the first caller sees 0 and logs nothing,
            // while a second caller sees 1 and logs; in both cases the next task is still
            // submitted.
            if (connector.connectCount.getAndIncrement() > 0) {
                connector.logger.log("Already connected to the service.");
            }

            ServiceClient.submit(connector, next);
        }
    }
}
