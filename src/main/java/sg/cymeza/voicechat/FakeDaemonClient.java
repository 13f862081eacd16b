/*
 * Shared state for the daemon link: the ServiceConnection and the binder interface that the
 * connection sets once the service connects.
 */
package sg.cymeza.voicechat;

public final class FakeDaemonClient {
    public FakeDaemonConnection connection;
    public IYYClient daemonClient;
}
