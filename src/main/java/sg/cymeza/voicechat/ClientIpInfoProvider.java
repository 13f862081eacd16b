/*
 * A source that returns the client's IP information object when asked.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData;

public interface ClientIpInfoProvider {
    ClientIpInfoData getClientIpInfo();
}
