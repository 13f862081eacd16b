package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.cymeza.voicechat.protox.SecurityPacketProvider;

/**
 * The security packet of an SMS code request: the device id under "b_f", encoded as the client
 * info's "security_packet" is (ExtraClientInfoProviderImpl).
 */
public final class SecurityPacketSessionProvider extends SecurityPacketProvider {
    @Override
    public byte[] getSecurityPacket() {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("b_f", UserInfoHelper.getDeviceId());
        return SecurityPacketEncoder.encode(fields);
    }
}
