/*
 * Callback for incoming packets: onPacket receives two int values and the raw byte payload.
 */
package sg.cymeza.voicechat;

public abstract interface PacketReceiver {
    public abstract void onPacket(int a, int b, byte[] c);
}
