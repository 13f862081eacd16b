/*
 * Process-wide registry that builds SVGA loading pipelines. It lazily creates executors and disk,
 * unzip and memory caches from an optional SvgaConfig, falling back to defaults. SourceFactory
 * chains producers per source type and starts requests into an SvgaDataSource. Each lazy value is
 * fixed on first access, so config must be assigned before anything reads these members, or later
 * config changes are ignored. Request ids come from one shared counter.
 */
package com.opensource.svgaplayer.control

import android.content.Context
import com.opensource.svgaplayer.SvgaLoader
import com.opensource.svgaplayer.datasource.SourceUriType
import com.opensource.svgaplayer.datasource.SvgaDataSource
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject
import sg.cymeza.voicechat.BitmapCacheSize
import sg.cymeza.voicechat.CacheConfig
import sg.cymeza.voicechat.DebugStatsCollector
import sg.cymeza.voicechat.DefaultFileCache
import sg.cymeza.voicechat.DiskCacheReadProducer
import java.io.InputStream
import sg.cymeza.voicechat.DiskLruCache
import sg.cymeza.voicechat.EmptyMarkerImpl
import sg.cymeza.voicechat.FileCacheHolder
import sg.cymeza.voicechat.FileTask
import sg.cymeza.voicechat.IStreamSource
import sg.cymeza.voicechat.ListenerChain
import sg.cymeza.voicechat.LocalFileFetchProducer
import sg.cymeza.voicechat.LruCacheAdapter
import sg.cymeza.voicechat.MemoryCache
import sg.cymeza.voicechat.MemoryCacheFetchProducer
import sg.cymeza.voicechat.MultiplexedProducer
import sg.cymeza.voicechat.ProducerEventLogger
import sg.cymeza.voicechat.RemoteFetcher
import sg.cymeza.voicechat.SharedCacheHolder
import sg.cymeza.voicechat.SvgaAnimationLoader
import sg.cymeza.voicechat.SvgaCacheTrimStrategy
import sg.cymeza.voicechat.SvgaConfig
import sg.cymeza.voicechat.SvgaExecutors
import sg.cymeza.voicechat.SvgaFetcher
import sg.cymeza.voicechat.SvgaParserProducer
import sg.cymeza.voicechat.SvgaSourceDescriptor
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AssetFetcher
import sg.cymeza.voicechat.DefaultMemoryCacheParams
import sg.cymeza.voicechat.StringIntCacheKey
import sg.cymeza.voicechat.UnzipCachePolicy

object SvgaSourceRegistry {
    /**
     * Taken from AppContextHolder when the object is first initialized.
     */
    var sContext: Context = AppContextHolder.getContext()

    val listenerChain by lazy {
        // A listener from config is added before ProducerEventLogger, so it comes first in the
        // chain.
        ListenerChain().apply {
            config?.listener?.let {
                addListener(it)
            }
            addListener(ProducerEventLogger())
        }
    }

    private val networkConfig by lazy {
        SvgaExecutors(config?.executorsSupplier)
    }

    private val executorSupplier by lazy {
        // Used as the downloader for network requests in createProducerSequence.
        config?.fetcherSupplier?.get() ?: SvgaFetcher()
    }

    private val imageFetcher by lazy {
        config?.imageFetcher ?: EmptyMarkerImpl()
    }

    private val decoderProvider by lazy {
        (config?.parserProxySupplier)?.get()
    }

    private val svgaLoader by lazy {
        // reads the app context before the loader is made
        sContext
        SvgaLoader()
    }

    var config: SvgaConfig? = null
    private var sInitialized = false
    val sRequestCounter = AtomicLong()

    /**
     * A supplied file cache wins. Otherwise the directory and policy come from
     * diskCacheParamsSupplier, or are the app cache's svga folder and the default policy.
     */
    private val networkFetcher by lazy {
        val cache: IStreamSource
        // If diskCacheParamsSupplier carries a null path, the !! below throws
        // NullPointerException.
        val suppliedCache = config?.fileCacheSupplier?.get()
        if (suppliedCache == null) {
            val diskCacheParams = config?.diskCacheParamsSupplier
            var cacheDir: File? = null
            val cachePolicy = if (diskCacheParams != null) {
                cacheDir = diskCacheParams.path
                diskCacheParams.payload
            } else {
                cacheDir = File("${sContext.cacheDir?.absolutePath}/svga/")
                CacheConfig()
            }
            cache = DefaultFileCache(DiskLruCache(cacheDir!!, cachePolicy))
        } else {
            cache = suppliedCache
        }
        // The chosen cache is paired with the IO executor. RemoteFetcher and DiskCacheReadProducer
        // share this one holder.
        FileCacheHolder(cache, SourceFactory.getNetworkConfig().ioExecutor.value)
    }

    // unzipped animations are kept under the app cache directory
    val unzipCache by lazy {
        // The default is used when config, its unzipCacheSupplier or the supplier's result is
        // null.
        config?.let {
            it.unzipCacheSupplier?.get()
        } ?: LruCacheAdapter(
            DiskLruCache(File("${sContext.cacheDir?.absolutePath}/svga-unzip/"), UnzipCachePolicy())
        )
    }

    private val memoryCache by lazy {
        // The trim strategy and the parameters each fall back to a default when config or its
        // supplier is absent.
        MemoryCache<StringIntCacheKey, BitmapCacheSize>(
            BitmapWeigher(),
            config?.cacheTrimStrategySupplier?.get() ?: SvgaCacheTrimStrategy(),
            config?.memoryCacheParamsSupplier ?: DefaultMemoryCacheParams()
        )
    }

    /**
     * Reads one flag from the JSON string in svgaAbConfig. For example, {"svgaDateOptOpen":true}
     * gives true, while a missing config, a missing key or malformed JSON gives false. The value
     * is computed once.
     */
    val dateOptOpen by lazy {
        val svgaAbConfig = config?.svgaAbConfig
        var isDateOptOpen = false
        if (svgaAbConfig != null) {
            val svgaConfig = svgaAbConfig.get()
            if (svgaConfig != null) {
                try {
                    val jsonObject = JSONObject(svgaConfig)
                    isDateOptOpen = jsonObject.optBoolean("svgaDateOptOpen")
                } catch (e: Exception) {
                }
            }
        }
        isDateOptOpen
    }

    val debugStats: DebugStatsCollector? by lazy {
        // Only a config with debuggable set to true gets a collector; otherwise, or with no
        // config, this stays null.
        if (config?.debuggable == true) {
            DebugStatsCollector()
        } else null
    }

    object SourceFactory {
        internal fun getMemoryCache(): MemoryCache<StringIntCacheKey, BitmapCacheSize> {
            return memoryCache
        }

        fun createProducerSequence(svgaRequest: SvgaSourceDescriptor): MemoryCacheFetchProducer {
            // Every branch ends in a MemoryCacheFetchProducer over the shared memory cache,
            // wrapping an SvgaParserProducer that uses the unzip cache. Only the network branch
            // adds download, disk and multiplexing stages in front of the parser.
            return when (svgaRequest.sourceType) {
                SourceUriType.SOURCE_TYPE_NETWORK -> {
                    val backgroundNetworkFetchToEncodedMemorySequence =
                        RemoteFetcher(
                            networkFetcher,
                            getNetworkConfig().ioExecutor.value,
                            getNetworkConfig().mainThreadExecutor,
                            executorSupplier
                        )
                    // The disk stage receives both the file cache holder and the remote fetcher,
                    // plus the main-thread executor.
                    val cacheProducer = DiskCacheReadProducer(
                        networkFetcher,
                        backgroundNetworkFetchToEncodedMemorySequence,
                        getNetworkConfig().mainThreadExecutor
                    )
                    val sharedCache = SharedCacheHolder.sharedCache.value
                    // Keyed by svgaRequest.uri in the shared cache from SharedCacheHolder.
                    val remoteFetchProducerSequence =
                        MultiplexedProducer<Any?, InputStream>(sharedCache, svgaRequest.uri, cacheProducer)

                    val localFileDecodeSequence = SvgaParserProducer(
                        remoteFetchProducerSequence,
                        getCache()
                    )
                    MemoryCacheFetchProducer(
                        localFileDecodeSequence,
                        getMemoryCache()
                    )
                }
                SourceUriType.SOURCE_TYPE_LOCAL_ASSET -> {
                    val assetFetch = AssetFetcher()
                    val assetFetchDecodeSequence = SvgaParserProducer(assetFetch, getCache())
                    MemoryCacheFetchProducer(
                        assetFetchDecodeSequence,
                        getMemoryCache()
                    )
                }
                SourceUriType.SOURCE_TYPE_LOCAL_FILE -> {
                    val localAssetFetcher = LocalFileFetchProducer()
                    val localFileFetchProducerSequence =
                        SvgaParserProducer(localAssetFetcher, getCache())
                    MemoryCacheFetchProducer(
                        localFileFetchProducerSequence,
                        getMemoryCache()
                    )
                }
                else -> {
                    throw UnsupportedOperationException("unsupported sourceType: $svgaRequest.sourceUriType")
                }
            }
        }

        fun getCache(): FileTask {
            return unzipCache
        }

        /**
         * Lazily built from config's executorsSupplier. It supplies the IO, main-thread and
         * compute executors used by these pipelines and by MemoryChecker.
         */
        fun getNetworkConfig(): SvgaExecutors {
            return networkConfig
        }

        fun createDataSource(
            producerSequence: MemoryCacheFetchProducer,
            svgaRequest: SvgaSourceDescriptor,
            requestListener: ListenerChain,
            context: Context?
        ): SvgaDataSource<Any> {
            // Each call takes the next counter value as the request id, so ids run 0, 1, 2 in call
            // order across all requests.
            val loader =
                SvgaAnimationLoader(
                    context,
                    svgaRequest,
                    sRequestCounter.andIncrement.toString(),
                    requestListener
                )
            val dataSource = SvgaDataSource<Any>()
            dataSource.producerSequence = producerSequence
            // The fetch starts here, before the data source is returned. DataSourceListener routes
            // results, progress and failures into it.
            producerSequence.fetch(DataSourceListener(loader, dataSource), loader)
            return dataSource
        }

        /**
         * Returns the cached dateOptOpen flag, which is parsed only on the first call.
         */
        fun isDateOptOpen(): Boolean{
            return dateOptOpen
        }
    }
}
