/*
 * Provider that builds a new LiveAccountManager on each get call. It attaches the manager under
 * the interface descriptor string and wires in the client's userDataHolder as its user session and
 * the client's requestSender.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import sg.dalvadex.live.manager.account.LiveAccountManager;

public final class LiveAccountManagerFactory implements Provider3 {
    public final YYClient client;

    public LiveAccountManagerFactory(YYClient client) {
        this.client = client;
    }

    @Override
    public final Object get() {
        YYClient client = this.client;
        Context context = client.context;
        LiveAccountManager liveAccountManager = new LiveAccountManager();
        liveAccountManager.attachInterface(liveAccountManager, "sg.dalvadex.live.manager.account.ILiveAccountManager");
        liveAccountManager.userSession = client.userDataHolder;
        liveAccountManager.requestSender = client.requestSender;
        return liveAccountManager;
    }
}
