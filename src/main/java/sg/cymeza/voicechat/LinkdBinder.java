package sg.cymeza.voicechat;

import android.os.RemoteException;

/** The link service binder: answers each remote call from the :service side's link delegate. */
public final class LinkdBinder extends LinkdWrapper {

    @Override
    public final boolean isConnected() throws RemoteException {
        return this.delegate.isConnected();
    }

    @Override
    public final int getStatus() throws RemoteException {
        return this.delegate.getStatus();
    }

    @Override
    public final long getTimestamp() throws RemoteException {
        return this.delegate.getTimestamp();
    }

    @Override
    public final long getLastSeenTime() throws RemoteException {
        return this.delegate.getLastSeenTime();
    }

    @Override
    public final void registerCallback(LoginResultListener listener) throws RemoteException {
        this.delegate.registerCallback(listener);
    }

    @Override
    public final void reset() throws RemoteException {
        this.delegate.reset();
    }

    @Override
    public final void setSessionTag(String tag) {
        this.delegate.setSessionTag(tag);
    }

    @Override
    public final int getSocketState() throws RemoteException {
        return this.delegate.getSocketState();
    }

    @Override
    public final boolean isAvailable() throws RemoteException {
        return this.delegate.isAvailable();
    }

    @Override
    public final int getLinkRtt() throws RemoteException {
        return this.delegate.getLinkRtt();
    }

    @Override
    public final void setLinkdAddr(String addr) throws RemoteException {
        this.delegate.setLinkdAddr(addr);
    }
}
