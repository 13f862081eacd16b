package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.cymeza.voicechat.protox.SecurityPacketProvider;
import sg.cymeza.voicechat.sdk.network.util.DeviceId;

/**
 * The security packet of an SMS code request: the device id (the service config's, which the UI
 * reads through UserInfoHelper) under "b_f", encoded as the client info's "security_packet" is
 * (ExtraClientInfoProviderImpl).
 */
public final class SecurityPacketSessionProvider extends SecurityPacketProvider {
    @Override
    public byte[] getSecurityPacket() {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("b_f", DeviceId.getHashedDevId(AppContext2.getContext()));
        return SecurityPacketEncoder.encode(fields);
    }
}
