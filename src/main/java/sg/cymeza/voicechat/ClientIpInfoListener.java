/*
 * Callback interface that receives a ClientIpInfoData value through one method.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData;

public interface ClientIpInfoListener {
    void onClientIpInfo(ClientIpInfoData ipInfo);
}
