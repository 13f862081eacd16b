/*
 * Task that, while holding the client's lock, registers a pending connection with the client. It
 * arranges for a PendingTaskRemover to be attached as that connection task's complete listener,
 * bumps the client's connection count, and then runs nextTask through ServiceConnection2.runTask.
 * The errorCallback is handed only to the base class.
 */
package sg.cymeza.voicechat;

public final class ServiceBindTask extends SafeRunnable2 {
    public final ServiceConnection2 client;
    public final PendingTaskSource connection;
    public final SafeRunnable2 nextTask;

    public ServiceBindTask(ServiceConnection2 client, PendingTaskSource errorCallback, PendingTaskSource connection, SafeRunnable2 nextTask) {
        super(errorCallback);
        this.client = client;
        this.connection = connection;
        this.nextTask = nextTask;
    }

    @Override
    public final void execute() {
        synchronized (this.client.lock) {
            ServiceConnection2 client = this.client;
            PendingTaskSource connection = this.connection;
            client.pendingTasks.add(connection);
            connection.task.addCompleteListener(new PendingTaskRemover(client, connection));
            // getAndIncrement returns the old count, so the message is logged on every call after
            // the first.
            if (this.client.connectionCount.getAndIncrement() > 0) {
                this.client.logger.log("Already connected to the service.");
            }
            ServiceConnection2.runTask(this.client, nextTask);
            return;
        }
    }
}
