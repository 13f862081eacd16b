/*
 * Pairs a Custom Tabs service interface with the component name it was bound through, handing both
 * to the base connection-info class.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;

public final class ConnectedClient extends ServiceConnectionInfo {
    public ConnectedClient(ICustomTabsService iCustomTabsService, ComponentName componentName) {
        super(iCustomTabsService, componentName);
    }
}
