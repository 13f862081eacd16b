/*
 * Adapts a YYClient to AppEnvironment. It reads the owner's config and context fields on each
 * call, so later changes to them show through. self returns the adapter, not the owner.
 */
package sg.cymeza.voicechat;

import android.content.Context;

/**
 * Exposes YYClient's Context and config.
 */
public final class ProviderAdapter implements AppEnvironment {
    public final YYClient owner;

    public ProviderAdapter(YYClient owner) {
        this.owner = owner;
    }

    @Override
    public final Object self() {
        return this;
    }

    @Override
    public final com.yy.sdk.config.SdkConfig getConfig() {
        return this.owner.config;
    }

    @Override
    public final Context getContext() {
        return this.owner.context;
    }
}
