/*
 * Client stub that hands out the IPCServer it holds as the bridge. It returns that server's
 * bridgeClient as the handler only when bridgeClient is an IpcServerStub.
 */
package sg.cymeza.voicechat.titan.ipc.protox;

import sg.cymeza.voicechat.IpcServerStub;

public final class ProtoXIpcClientImpl extends IProtoXIpcClient.ProtoXIpcClientStub {
    /**
     * Must be set before any transaction arrives; the ProtoXIpcHelper constructor assigns a fresh
     * IPCServer.
     */
    public IPCServer server;

    @Override // sg.cymeza.voicechat.titan.ipc.protox.IProtoXIpcClient
    public final IProtoXIpcBridge getBridge() {
        return server;
    }

    @Override // sg.cymeza.voicechat.titan.ipc.protox.IProtoXIpcClient
    public final IPCServerAidlHandler getServerHandler() {
        // Any other kind of bridgeClient, or none at all, yields null, which bindIpcServer logs
        // and skips.
        if (!(server.bridgeClient instanceof IpcServerStub))
            return null;

        return (IPCServerAidlHandler) server.bridgeClient;
    }
}
