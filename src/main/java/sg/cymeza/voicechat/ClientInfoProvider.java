package sg.cymeza.voicechat;

import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.svcapi.clientinfo.ExtraClientInfo;

/** Client details that the LBS login requests carry, and the client-info reporting hooks. */
public interface ClientInfoProvider {
    int getAppVersion();

    void clearClientUuid();

    void reportEvent(HashMap map);

    ExtraClientInfo getExtraClientInfo();

    ByteBuffer getPacketBuffer();
}
