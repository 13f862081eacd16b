package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.IOverwallCacheListener;
import sg.cymeza.voicechat.overwall.config.IOverwallUpdateListener;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.titan.antiban.config.AntibanConfigBinder;

/**
 * Registers a config listener for one app id with the overwall config manager, on the host's task
 * thread: kind 1 tells the listener when the cached config is loaded and when it is updated.
 */
public final class ListenerTask implements Runnable {
    public final int appId;
    public final int kind;
    public final AntibanConfigBinder binder;
    public final ConfigCallbacks.Listener listener;

    public ListenerTask(int appId, int kind, AntibanConfigBinder binder, ConfigCallbacks.Listener listener) {
        this.appId = appId;
        this.kind = kind;
        this.binder = binder;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (kind != 1) {
            return;
        }
        final ConfigCallbacks.Listener target = listener;
        OverwallConfigManager manager = OverwallConfigManager.instance();
        manager.addCacheLoadListener(appId, new IOverwallCacheListener() {
            @Override
            public void onCacheLoaded() {
                target.onReady();
            }
        });
        manager.addUpdateListener(appId, new IOverwallUpdateListener() {
            @Override
            public void onUpdate(int configurationMask, int configSubId) {
                target.onProgress(configurationMask);
            }
        });
    }
}
