package sg.cymeza.voicechat;

import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.svcapi.clientinfo.ExtraClientInfo;

/** Client details that the LBS login requests carry, and the client-info reporting hooks. */
public interface ClientInfoProvider {
    int getAppVersion();

    /** The client uuid the linkd login carries; a cleared one is generated again on the next read. */
    int getUuid();

    void clearClientUuid();

    void reportEvent(HashMap map);

    ExtraClientInfo getExtraClientInfo();

    ByteBuffer getPacketBuffer();
}
