package sg.cymeza.voicechat;

import sg.cymeza.voicechat.protox.VersionConfig;

/**
 * The client version the LBS requests carry: the client type (1 primary, 2 secondary, 5 others, as
 * the register request sets it), the app's version code, the user flag built from it, and the SDK
 * version. The tree names no protobuf version, so none is sent (0).
 */
public final class AppVersionConfig extends VersionConfig {
    @Override
    public byte getClientType() {
        if (AppContext2.isPrimaryClient) {
            return 1;
        }
        return AppContext2.isSecondaryClient ? (byte) 2 : (byte) 5;
    }

    @Override
    public short getClientVersionCode() {
        return (short) AppInfo2.getVersionCode();
    }

    @Override
    public int getComposedClientVer() {
        return LoginFlags.buildUserFlag(NetworkUtils.getNetworkType(AppContext2.getContext()), AppInfo2.getVersionCode());
    }

    @Override
    public int getPbVersion() {
        return 0;
    }

    @Override
    public int getSdkVersion() {
        return SdkInfo.getSdkVersion();
    }
}
