/*
 * Final subclass of ProtoXImpl that adds nothing of its own. Its constructor passes the context,
 * service context, callback, flag and executor holder straight to the superclass.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import sg.cymeza.voicechat.titan.lbslinkd.protox.ProtoXImpl;

public final class LbsProtoXClient extends ProtoXImpl {
    public LbsProtoXClient(
            Context ctx, ServiceContext protoXTrafficSimulationImpl, ProtoXCallback callback, boolean workStoreDir, ExecutorHolder3 executorHolder3) {
        super(ctx, protoXTrafficSimulationImpl, callback, workStoreDir, executorHolder3);
    }
}
