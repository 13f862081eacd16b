/*
 * Runnable that logs a user change and passes a newly constructed ClientIpInfoData to the
 * manager's dispatchClientInfo.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData;

public final class ClientInfoReporter2 implements Runnable {
    public final ClientIpInfoManager receiver;

    public ClientInfoReporter2(ClientIpInfoManager clientIpInfoManager) {
        this.receiver = clientIpInfoManager;
    }

    @Override
    public final void run() {
        TitanLogger.Holder.INSTANCE.debug("Titan-ClientInfo", "onUserChanged");
        ClientIpInfoData clientIpInfoData = new ClientIpInfoData();
        receiver.dispatchClientInfo(clientIpInfoData);
    }
}
