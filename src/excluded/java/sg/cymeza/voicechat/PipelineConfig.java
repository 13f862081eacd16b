/*
 * Builds a fixed pipeline configuration from a PipelineConfigBuilder. Each optional builder field
 * left null is replaced with a default, and the other parts are created here, including one
 * HookState shared by all instances. The constructor also builds a buffer pool factory from a
 * default pool config, and that config's maxThreads sizes the default executor provider. If either
 * plugin loader returns a plugin, a byte-array pool is made if there is none yet, and the pipeline
 * is prepared before the plugin is installed. Every field is final, so a config can't change after
 * construction.
 */
package sg.cymeza.voicechat;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashSet;

public final class PipelineConfig {
    public final Context appContext;

    public final FetchStrategy poolFactory;

    public final PanelConfig httpConfig;

    public final MemoryCacheSupplier memoryInfoProvider;
    public final BitmapMemoryTrimStrategy decodeCache;

    public final BufferPoolFactory imagePipeline;
    public final ValueSupplier<CacheParams> memoryCacheSupplier;
    public final FileCacheFactory decoderRegistry;

    public final BitmapPoolSettings bitmapPool;

    public final TrueSupplier booleanSupplier;
    public final DiskCacheOptions diskCacheFactory;
    public final TaskExecutorSupplier executorSupplier;
    public final boolean downsampleEnabled;

    public final HashSet requestListeners;

    public final TranscoderFactory requestListener;
    public final boolean prefetchEnabled;

    public final DiskCacheOptions smallDiskCache;

    public final Bitmap.Config bitmapConfig;

    public final ItemSource2 cacheKeyFactory;

    public final PipelineListener customListener;

    public final HookState singletonHolder;

    public final StatsProviderSupplier statsProviderSupplier;

    public final ThreadPoolFactory threadPoolFactory;

    public final RequestTrackerSupplier requestTrackerSupplier;

    public final ImageCodecSupplier objectSupplier;

    public final ExecutorProvider3 executorProvider;

    public final boolean cacheEnabled;

    public PipelineConfig(PipelineConfigBuilder config) {
        Trace2.isTracing();
        PanelConfig.Options httpOptions = config.httpConfig;
        // getClass works as a null check: a null options object throws NullPointerException before
        // the PanelConfig is built.
        httpOptions.getClass();
        this.httpConfig = new PanelConfig(httpOptions);

        // If the builder has no supplier, the default is built from the system ActivityManager of
        // the builder's context.
        this.memoryCacheSupplier =
                (config.memoryCacheSupplier == null)
                        ? new MemoryCacheSupplier(
                        (ActivityManager) config.context.getSystemService(Context.ACTIVITY_SERVICE))
                        : config.memoryCacheSupplier;
        // This is always a separate new instance, even when the builder supplied its own
        // memoryCacheSupplier.
        this.memoryInfoProvider =
                new MemoryCacheSupplier((ActivityManager) config.context.getSystemService(Context.ACTIVITY_SERVICE));

        this.decodeCache = new BitmapMemoryTrimStrategy();

        // If no bitmap config is set, ARGB_8888 is used.
        this.bitmapConfig = (config.bitmapConfig == null) ? Bitmap.Config.ARGB_8888 : config.bitmapConfig;

        // Lazily created shared instance
        HookState hookState;
        // Locking on the class keeps two threads that build configs at once from each creating a
        // HookState, so both see the same instance.
        synchronized (HookState.class) {
            if (HookState.instance == null) {
                HookState.instance = new HookState();
            }
            hookState = HookState.instance;
        }
        this.singletonHolder = hookState;

        Context context = config.context;
        context.getClass();
        this.appContext = context;

        SdkUtils cacheConfigRegistry = new SdkUtils();
        FileCacheFactory cacheConfigRegistry2 = new FileCacheFactory();
        cacheConfigRegistry2.cacheConfig = cacheConfigRegistry;
        this.decoderRegistry = cacheConfigRegistry2;

        this.downsampleEnabled = config.downsampleEnabled;
        this.bitmapPool = new BitmapPoolSettings();
        this.threadPoolFactory = ThreadPoolFactory.getInstance();
        this.requestListener = config.imageTranscoderFactory == null ? null : config.imageTranscoderFactory;
        this.booleanSupplier = new TrueSupplier();

        // With no disk cache config, a default one is built from the context, and smallDiskCache
        // below falls back to this same object.
        DiskCacheOptions diskCache = config.diskCacheConfig;
        if (diskCache == null) {
            try {
                Trace2.isTracing();
                diskCache = new DiskCacheOptions.Builder(config.context).build();
            } finally {
                Trace2.isTracing();
            }
        }
        this.diskCacheFactory = diskCache;

        this.executorSupplier = (config.executorSupplier == null)
                ? VoiceChatUtils.getInstance()
                : config.executorSupplier;

        Trace2.isTracing();
        this.poolFactory = (config.poolFactory == null)
                ? new DefaultFetchStrategy()
                : config.poolFactory;

        Trace2.isTracing();

        // The pool config comes from an untouched default builder, so its poolParams decide the
        // thread count used further down.
        BufferPoolConfig.Builder pipelineConfigBuilder = new BufferPoolConfig.Builder();
        BufferPoolConfig pipelineConfig = new BufferPoolConfig(pipelineConfigBuilder);

        this.imagePipeline = new BufferPoolFactory(pipelineConfig);

        this.cacheKeyFactory = (config.cacheKeyFactory == null)
                ? new DefaultItemSource()
                : config.cacheKeyFactory;

        this.requestListeners = new HashSet<>();

        // This is fixed to true, because the builder has no field for it; cacheEnabled below is
        // handled the same way.
        this.prefetchEnabled = true;

        // Falls back to the main disk cache
        this.smallDiskCache = config.smallDiskCacheConfig != null
                ? config.smallDiskCacheConfig
                : diskCache;

        this.customListener = config.customListener;
        this.statsProviderSupplier = new StatsProviderSupplier();
        this.requestTrackerSupplier = new RequestTrackerSupplier();
        this.objectSupplier = new ImageCodecSupplier();

        // This value only matters when no executor provider was given: it becomes the size of the
        // DefaultExecutorProvider.
        int cacheSize = pipelineConfig.poolParams.maxThreads;

        this.executorProvider = config.executorProvider != null ? config.executorProvider : new DefaultExecutorProvider(cacheSize);

        this.cacheEnabled = true;

        // The pool is created only when missing, so if both loaders return plugins, the second
        // block reuses the pool made by the first.
        BitmapSource2 tileFactory = BitmapSourceLoader.load();
        if (tileFactory != null) {
            if (this.imagePipeline.byteArrayPool == null) {
                BufferPoolConfig cfg = this.imagePipeline.config;
                this.imagePipeline.byteArrayPool = new BytePool(cfg.registry, cfg.poolParams);
            }
            this.imagePipeline.prepare();
            // The pipeline must be prepared before install, since install happens after the
            // byte-array pool exists.
            tileFactory.install();
        }

        DecoderPlugin h264Factory = ResourceHelper.loadH264Decoder();
        if (h264Factory != null) {
            if (this.imagePipeline.byteArrayPool == null) {
                BufferPoolConfig cfg = this.imagePipeline.config;
                this.imagePipeline.byteArrayPool = new BytePool(cfg.registry, cfg.poolParams);
            }
            this.imagePipeline.prepare();
            h264Factory.install();
        }
        Trace2.isTracing();
    }


    /**
     * Context and HTTP options are fixed when the builder is made. Every other public field may be
     * left null or false, and PipelineConfig then fills in its default.
     */
    public static final class PipelineConfigBuilder {
        public final Context context;
        public final PanelConfig.Options httpConfig;

        public boolean downsampleEnabled;
        public ValueSupplier<CacheParams> memoryCacheSupplier;
        public Bitmap.Config bitmapConfig;
        public DiskCacheOptions diskCacheConfig;
        public FetchStrategy poolFactory;
        public TaskExecutorSupplier executorSupplier;
        public TranscoderFactory imageTranscoderFactory;
        public DiskCacheOptions smallDiskCacheConfig;
        public ExecutorProvider3 executorProvider;
        public ItemSource2 cacheKeyFactory;
        public PipelineListener customListener;

        public PipelineConfigBuilder(Context context) {
            this.httpConfig = new PanelConfig.Options();

            // A null context throws NullPointerException here, so a builder always holds a
            // non-null context.
            context.getClass();
            this.context = context;
        }
    }
}
