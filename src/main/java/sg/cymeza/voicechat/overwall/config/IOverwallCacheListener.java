package sg.cymeza.voicechat.overwall.config;

/**
 * Signal-only callback: onCacheLoaded passes no data to the receiver.
 */
public abstract class IOverwallCacheListener {
    public abstract void onCacheLoaded();
}
