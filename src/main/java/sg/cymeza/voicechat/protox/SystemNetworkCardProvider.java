/*
 * Hook that binds a socket descriptor to a card type and reports the default type.
 */
package sg.cymeza.voicechat.protox;

public abstract class SystemNetworkCardProvider {
    public abstract boolean bindSocketToNetworkCard(int fd, NetworkCardType type);

    public abstract NetworkCardType getSocketDefNetworkCardType();
}
