package sg.cymeza.voicechat;

/** An optional service that takes over protocol routing once the IPC client to the service process is ready. */
public interface RoutingService {
    void bind(IpcClient ipcClient);
}
