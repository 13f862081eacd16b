/*
 * Media-control client that also exposes its uid, active and connected flags, and a native
 * timestamp.
 */
package sg.cymeza.voicechat;

public interface ClientStatus extends MediaControl {
    int getUid();

    boolean isActive();

    boolean isConnected();

    long nativeGetCheckXLogTimestamp();
}
