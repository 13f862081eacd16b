/*
 * When executed, fetches the IProtoXIpcClient service from the provider, cast to TitanIpcManager,
 * and binds the helper's IPC server to that client. Both collaborators are fixed at construction.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.titan.ipc.protox.ProtoXIpcHelper;

public final class ProtoXRegistration implements Action2 {

    public final ProtoXIpcHelper helper;
    public final AidlHelper provider;

    public ProtoXRegistration(ProtoXIpcHelper helper, AidlHelper provider) {
        this.helper = helper;
        this.provider = provider;
    }

    @Override
    public void execute() {
        // The provider must be a TitanIpcManager; any other implementation throws
        // ClassCastException here.
        sg.cymeza.voicechat.titan.ipc.protox.IProtoXIpcClient ipcClient = ((TitanIpcManager) this.provider).getService(sg.cymeza.voicechat.titan.ipc.protox.IProtoXIpcClient.class);
        helper.bindIpcServer(ipcClient);
    }
}
