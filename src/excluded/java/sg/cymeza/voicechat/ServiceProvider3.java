/*
 * Provider that builds a fresh ServiceConfig on each get(), from a context supplied by the
 * caller's provider plus a token and a version taken from shared singleton providers.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class ServiceProvider3 implements Module {
    public final ValueProvider2<Context> contextProvider;
    public final ValueProvider2<String> tokenProvider;
    public final ValueProvider2<Integer> versionProvider;

    public ServiceProvider3(ValueProvider2 contextProvider) {
        TokenProvider token = TokenProvider.InstanceHolder.INSTANCE;
        VersionProvider version = VersionProvider.InstanceHolder.INSTANCE;
        this.contextProvider = contextProvider;
        this.tokenProvider = token;
        this.versionProvider = version;
    }

    /**
     * All three providers are queried on every call, so each config is a new object holding their
     * current values.
     */
    public final Object get() {
        Context context = (Context) contextProvider.get();
        String token = (String) tokenProvider.get();
        // Unboxing throws if the version provider returns null.
        int version = ((Integer) versionProvider.get()).intValue();
        return new ServiceConfig(version, context, token);
    }
}
