/*
 * Turns a bound-service connection into a ready session for subclasses. When the service connects,
 * the binder is checked against appContext, wrapped as an ICustomTabsService, and wrapped again
 * with the component name in a ConnectedClient. The subclass receives that ConnectedClient through
 * onTabsReady. The subclass must set appContext before the service can connect.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomTabsConnection implements ServiceConnection {
    public Context appContext;

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // If the connection arrives before appContext is assigned, this fails instead of
        // delivering a session.
        if (appContext == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an application"
                    + "context has been provided.");
        }

        // Touches the Stub class before the binder is wrapped; the value is not needed.
        int stubValue = ICustomTabsService.Stub.z_4;
        ICustomTabsService service;

        // A null binder still produces a session, but its service is null.
        if (iBinder == null) {
            service = null;
        } else {
            // When the binder lives in this process, this returns the local object and no proxy is
            // needed.
            IInterface iInterface = iBinder.queryLocalInterface("android.support.customtabs"
                    + ".ICustomTabsService");
            if (iInterface != null && iInterface instanceof ICustomTabsService) {
                service = (ICustomTabsService) iInterface;
            } else {
                // When the binder is remote, a proxy is created and holds the binder in z_4, so
                // calls go through it.
                ICustomTabsService.Stub.Proxy proxy = new ICustomTabsService.Stub.Proxy();
                service = proxy;
                proxy.z_4 = iBinder;
            }
        }

        ConnectedClient session = new ConnectedClient(service, componentName);

        onTabsReady(componentName, session);
    }

    public abstract void onTabsReady(ComponentName name, ConnectedClient session);
}
