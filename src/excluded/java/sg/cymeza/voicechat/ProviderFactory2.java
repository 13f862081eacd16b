/*
 * ProviderFactory2 builds an IntegrityManager on demand from a context provider and a config
 * provider. contextProvider and configProvider must hold Provider2 instances before get is called.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class ProviderFactory2 implements ExtraTag
{
    public Object contextProvider;
    public Object configProvider;
    public Object moduleProvider;
    public Object extraProvider;

    @Override
    public final Object get()
    {
        Context context = (Context)((Provider2)this.contextProvider).get();
        Object obj = ((Provider2)this.configProvider).get();
        // Each call creates a new IntegrityManager with a fresh DeviceIdStore2. No instance is
        // cached.
        return new IntegrityManager(context, (ConfigSource2)obj, new DeviceIdStore2());
    }
}
