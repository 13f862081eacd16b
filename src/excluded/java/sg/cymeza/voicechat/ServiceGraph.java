/*
 * Builds a fixed provider graph from one ServiceModule and exposes its final node as service. Each
 * node is wrapped through DoubleCheckProvider.provider and handed to the nodes that depend on it.
 * The construction order below follows those dependencies: context first, then the core and
 * local-testing branches, then their combination.
 */
package sg.cymeza.voicechat;

public final class ServiceGraph {

    public final ValueProvider5 service;

    public ServiceGraph(ServiceModule module) {

        // The context provider stays unwrapped and feeds the drawable holder, camera config,
        // context component, directory provider and local testing factory.
        ModuleContextProvider contextProvider = new ModuleContextProvider(module);

        DrawableHolder drawableHolder = new DrawableHolder();
        drawableHolder.holder = contextProvider;
        ValueProvider5 provider = DoubleCheckProvider.provider(drawableHolder);

        ValueProvider5 moduleProvider = DoubleCheckProvider.provider(new ModuleProvider(module));
        CameraConfig cameraConfig = new CameraConfig();
        cameraConfig.contextProvider = contextProvider;
        ValueProvider5 configProvider = DoubleCheckProvider.provider(cameraConfig);
        ValueProvider5 componentProvider = DoubleCheckProvider.provider(new ContextComponent(contextProvider));

        ValueProvider5 coreProvider = DoubleCheckProvider.provider(new CoreFactory(provider, moduleProvider, configProvider, componentProvider));

        LocalTestingDirProvider localTestingDirProvider = new LocalTestingDirProvider();
        localTestingDirProvider.delegate = contextProvider;
        // dirProvider has three consumers: the config supplier, the local testing factory and the
        // three-source factory.
        ValueProvider5 dirProvider = DoubleCheckProvider.provider(localTestingDirProvider);
        LocalTestingConfigSupplier configSupplier = new LocalTestingConfigSupplier(dirProvider);
        ValueProvider5 localTestingProvider = DoubleCheckProvider.provider(new LocalTestingFactory(contextProvider, dirProvider, configProvider, configSupplier));

        ValueProvider5 factoryProvider = DoubleCheckProvider.provider(new ThreeSourceFactory(coreProvider, localTestingProvider, dirProvider));
        this.service = DoubleCheckProvider.provider(new ServiceFactory(factoryProvider));
    }
}
