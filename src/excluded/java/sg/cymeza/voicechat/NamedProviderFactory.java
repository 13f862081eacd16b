/*
 * Builds a LocalizedName by pairing a fixed name with a string that the resolver derives from the
 * runtime's Context.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class NamedProviderFactory implements ResultMapper4 {
    public final String name;
    public final NameResolver factory;

    public NamedProviderFactory(String name, NameResolver factory) {
        this.name = name;
        this.factory = factory;
    }

    @Override
    public final Object mapResult(ComponentRuntime runtime) {
        // The Context is fetched from the runtime on every call, so the string is resolved again
        // each time.
        Context context = runtime.get(Context.class);
        String result = this.factory.resolve(context);
        return new LocalizedName(this.name, result);
    }
}
