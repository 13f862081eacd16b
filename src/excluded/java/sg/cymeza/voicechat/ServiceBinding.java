/*
 * Immutable holder tying a custom tabs service connection to its listener and component name; the
 * constructor takes an EmptyDispatchHolder as listener and leaves pendingIntent null.
 */
package sg.cymeza.voicechat;

import android.app.PendingIntent;
import android.content.ComponentName;

public final class ServiceBinding {
    public final ICustomTabsService connection;
    public final ServiceListener listener;
    public final ComponentName component;
    public final PendingIntent pendingIntent;

    public ServiceBinding(ICustomTabsService iCustomTabsService, EmptyDispatchHolder listener, ComponentName componentName) {
        this.connection = iCustomTabsService;
        this.listener = listener;
        this.component = componentName;
        this.pendingIntent = null;
    }
}
