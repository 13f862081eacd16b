/*
 * Supplies a byte array packet on request; implementations decide its contents.
 */
package sg.cymeza.voicechat.protox;

public abstract class SecurityPacketProvider {

    public abstract byte[] getSecurityPacket();
}
