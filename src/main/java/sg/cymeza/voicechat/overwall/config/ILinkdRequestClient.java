/*
 * Abstract client that sends a GetAntibanConfigReq, reports connection state to listeners and
 * answers queries about whether it is connected.
 */
package sg.cymeza.voicechat.overwall.config;

public abstract class ILinkdRequestClient {
    public abstract int seqId();

    public abstract void ensureSend(GetAntibanConfigReq req, ILinkdRequestCallback callback);

    public abstract void addConnectStateListener(ILinkdStateListener listener);

    public abstract void removeConnectStateListener(ILinkdStateListener listener);

    public abstract boolean isConnected();
}
