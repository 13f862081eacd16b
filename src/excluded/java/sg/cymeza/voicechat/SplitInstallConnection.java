/*
 * Runs once a split-install service binder is delivered: it wraps the binder, stores the result on
 * the connection's manager and registers the manager's death recipient. It then clears the binding
 * flag and runs every queued task. Tasks queued while binding was in progress therefore run only
 * after the service field is set.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class SplitInstallConnection extends BaseTask {
   public final BoundServiceConnection serviceConnection;
   public final IBinder binder;

   public SplitInstallConnection(BoundServiceConnection serviceConnection, IBinder binder) {
      super();
      this.serviceConnection = serviceConnection;
      this.binder = binder;
   }

   @Override
   public final void execute() {
      BoundServiceConnection connection = this.serviceConnection;
      ServiceConnectionManager manager = connection.manager;
      // Touches the stub class so that it is initialised.
      int marker = SplitInstallServiceStub.marker;
      IBinder binder = this.binder;
      SplitInstallService service;
      if (binder == null) {
         service = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
         // A binder in the same process returns its own interface object; a remote one is wrapped
         // in SplitInstallServiceProxy.
         service = localInterface instanceof SplitInstallService ? (SplitInstallService) localInterface : new SplitInstallServiceProxy(binder);
      }
      manager.service = service;
      ServiceConnectionManager current = connection.manager;
      current.logger.debug("linkToDeath");
      try {
         current.service.asBinder().linkToDeath(current.deathRecipient, 0);
      } catch (RemoteException e) {
         Object[] args = new Object[0];
         // A failed death registration is only logged, and the queued tasks still run.
         current.logger.error("linkToDeath failed", e, args);
      }
      current.binding = false;
      for (Runnable runnable : (ArrayList<Runnable>) current.pendingTasks) {
         runnable.run();
      }
      // Clearing after the loop keeps each queued task from running a second time on a later
      // connection.
      current.pendingTasks.clear();
   }
}
