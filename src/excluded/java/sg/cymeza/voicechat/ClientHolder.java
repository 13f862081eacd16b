/*
 * Builds a provider chain from a Context. A ProviderFactory2 receives the context holder, a scoped
 * config provider, a LocalProvider and SeparatorChecker.helper. That factory is scoped and passed
 * to UidConfigHolder, and the scoped result becomes provider. Each ScopedProvider.of wrapper
 * caches its delegate's first result.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class ClientHolder {
    public final Provider2 provider;

    public ClientHolder(final Context context) {
        if (context == null) {
            throw new NullPointerException("instance cannot be null");
        }

        ValueHolder instance = new ValueHolder(context);
        Provider2 config = ScopedProvider.of(ValueSupplier6.HOLDER);
        RequestHelper extra = SeparatorChecker.helper;
        LocalProvider local = new LocalProvider();

        ProviderFactory2 r = new ProviderFactory2();
        r.contextProvider = instance;
        r.configProvider = config;
        r.localProvider = local;
        r.extraProvider = extra;
        Provider2 creator = ScopedProvider.of(r);
        provider = ScopedProvider.of(new UidConfigHolder(creator));
    }
}
