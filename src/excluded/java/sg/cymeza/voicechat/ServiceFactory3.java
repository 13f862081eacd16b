/*
 * Module whose get builds a new ClientFactory3 from five providers. Two TimestampSource singletons
 * are fixed at construction, and three factories are passed in. Each provider is asked for a value
 * on every call.
 */
package sg.cymeza.voicechat;

public final class ServiceFactory3 implements Module {
    public final ValueProvider2<TimestampSource> firstProvider;
    public final ValueProvider2<TimestampSource> secondProvider;
    public final ValueProvider2<ResultListener6> resultListenerProvider;
    public final ValueProvider2<ListPresenter> listPresenterProvider;
    public final ValueProvider2<CameraBinding> cameraBindingProvider;

    public ServiceFactory3(ResultListenerFactory resultListenerFactory, ListPresenterFactory listPresenterFactory, CameraBindingFactory cameraBindingFactory) {
        this.firstProvider = AfcFactory.SingletonHolder.INSTANCE;
        this.secondProvider = SecondTimestampSourceFactory.SingletonHolder.INSTANCE;
        // The cast through the raw type stores the factory as a ValueProvider2 of ResultListener6
        // without a compile-time type check.
        this.resultListenerProvider = (ValueProvider2<ResultListener6>) (ValueProvider2) resultListenerFactory;
        this.listPresenterProvider = listPresenterFactory;
        this.cameraBindingProvider = cameraBindingFactory;
    }

    @Override
    public final Object get() {
        // Each call fetches fresh values in field order, so every ClientFactory3 gets whatever its
        // providers return at that moment.
        return new ClientFactory3((TimestampSource) this.firstProvider.get(), (TimestampSource) this.secondProvider.get(), (ResultListener6) this.resultListenerProvider.get(), (ListPresenter) this.listPresenterProvider.get(), (CameraBinding) this.cameraBindingProvider.get());
    }
}
