package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.RemoteException;

public final class ServiceConnectedTask implements Runnable {
    public final BindingConnection connection;
    public final IBinder binder;

    public ServiceConnectedTask(BindingConnection bindingConnection, IBinder iBinder) {
        this.connection = bindingConnection;
        this.binder = iBinder;
    }

    @Override
    public final void run() {
        BindingConnection bindingConnection = this.connection;
        IBinder iBinder = this.binder;
        synchronized (bindingConnection) {
            if (iBinder == null) {
                bindingConnection.fail(0, "Null service connection");
            } else {
                try {
                    // If building the messenger throws RemoteException, the state change and
                    // dispatch are skipped and the connection fails with the exception message.
                    bindingConnection.messenger = new MessengerConnection(iBinder);
                    bindingConnection.state = 2;
                    bindingConnection.client.executor.execute(new PendingRequestDispatcher(bindingConnection));
                } catch (RemoteException e) {
                    bindingConnection.fail(0, e.getMessage());
                }
            }
        }
    }
}
