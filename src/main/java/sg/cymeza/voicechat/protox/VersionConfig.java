/*
 * Supplies the client type, client version, a composed client version, protocol version and SDK
 * version to callers.
 */
package sg.cymeza.voicechat.protox;

public abstract class VersionConfig {
    /** 获取Client相关信息 */
    public abstract byte getClientType();

    public abstract short getClientVersionCode();

    public abstract int getComposedClientVer();

    /** 获取Protocol相关信息 */
    public abstract int getPbVersion();

    /** 获取Sdk相关信息 */
    public abstract int getSdkVersion();
}
