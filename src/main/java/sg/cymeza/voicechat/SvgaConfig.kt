/*
 * Holds the optional settings for the Svga animation setup: suppliers for memory caching,
 * downloading, file and unzip caches, parsing, threads and image fetching, plus flags for logging,
 * resource recycling and the AB config.
 */
package sg.cymeza.voicechat

/**
 * Each field defaults to null or to a fixed flag (debuggable false, quickRecycled true), so named
 * arguments can set only the ones that are needed.
 */
data class SvgaConfig(
    /** 内存缓存参数 */
    val memoryCacheParamsSupplier: Supplier<MemoryCacheParams>? = null,
    /** 内存缓存清理策略 */
    val cacheTrimStrategySupplier: Supplier<MemoryCache.TrimStrategy>? = null,
    /** 网络下载器 */
    val fetcherSupplier: Supplier<ResultFactory>? = null,
    /** 加载动画事件监听 */
    val listener: VoiceEventListener? = null,
    /** 线程池 */
    val executorsSupplier: ExecutorProvider5? = null,
    /** 日志开关 */
    val debuggable: Boolean = false,
    /** 动画文件本地缓存 */
    val fileCacheSupplier: Supplier<IStreamSource>? = null,
    /** 动画文件解压缓存 */
    val unzipCacheSupplier: Supplier<FileTask>? = null,
    /** 动画文件下载缓存策略 */
    val diskCacheParamsSupplier: FileSource?  = null,
    /** 解析器代理 */
    val parserProxySupplier: Supplier<SessionProvider>? = null,
    /** 图片下载器 */
    val imageFetcher: EmptyMarker33?= null,
    /** 动画资源释放开关 */
    val quickRecycled: Boolean = true,
    /** Svga Lib AbConfig */
    val svgaAbConfig: Supplier<String>? = null
)
