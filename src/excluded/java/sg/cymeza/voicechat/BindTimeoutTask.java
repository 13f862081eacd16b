/*
 * Under the connection's own lock, fails the connection with code 1 and a timeout message, but
 * only if its state is still 1 when the task runs.
 */
package sg.cymeza.voicechat;

public final class BindTimeoutTask implements Runnable {

    public final BindingConnection connection;

    public BindTimeoutTask(BindingConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        BindingConnection connection = this.connection;
        synchronized (connection) {
            if (connection.state == 1) {
                connection.fail(1, "Timed out while binding");
            }
        }
    }
}
