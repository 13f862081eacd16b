/*
 * Provider that builds a new ContextClockService on every get call, taking the context and clock
 * pair from the two injected providers at that moment.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class ServiceFactory implements Module {
    public final ValueProvider2<Context> contextProvider;
    public final ValueProvider2<ClockPair> dependencyProvider;

    public ServiceFactory(ContextProvider contextProvider, ClockPairProvider dependencyProvider) {
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        return new ContextClockService(contextProvider.get(), (ClockPair) dependencyProvider.get());
    }
}
