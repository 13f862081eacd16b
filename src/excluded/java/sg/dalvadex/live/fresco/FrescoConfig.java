/*
 * Fills in an image pipeline builder with a memory cache supplier, two disk caches under the app's
 * external cache directory, a no-op fallback cache and, on weak or performance-limited devices, a
 * smaller bitmap format. DefaultExecutorSupplier gives the pipeline four thread pools, and disk
 * and network work share one of them. OkHttpNetworkFetcher turns each fetch into a GET request,
 * adding a Cache-Control header, a Range header and a privacy header when they apply, then runs it
 * asynchronously. Responses go to NetworkCallback, cancellation requests go to
 * ProducerCancelListener, and every outcome passes through StatCallbackWrapper so the per-URI
 * network stat is finished.
 */
package sg.dalvadex.live.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import sg.cymeza.voicechat.BaseNetworkFetcher;
import sg.cymeza.voicechat.ByteRange;
import sg.cymeza.voicechat.CacheControl;
import okhttp3.Call;
import sg.cymeza.voicechat.ConstantFileSupplier;
import sg.cymeza.voicechat.Consumer;
import sg.cymeza.voicechat.DiskCacheConfig;
import sg.cymeza.voicechat.ExecutorProvider;
import sg.cymeza.voicechat.FetchState;
import sg.cymeza.voicechat.HttpClient;
import okhttp3.Request;
import sg.cymeza.voicechat.HttpResponse;
import sg.cymeza.voicechat.HttpStatManager;
import sg.cymeza.voicechat.HttpUtil;
import sg.cymeza.voicechat.ImageNetworkFetcher;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MemoryCacheParamsSupplier;
import sg.cymeza.voicechat.NamedThreadFactory;
import sg.cymeza.voicechat.NetStatEntity;
import sg.cymeza.voicechat.NoOpFallbackCache;
import sg.cymeza.voicechat.PerformanceHelper;
import sg.cymeza.voicechat.PicPrivacyManager;
import sg.cymeza.voicechat.PipelineConfig;
import sg.cymeza.voicechat.RuntimeConfig;
import sg.cymeza.voicechat.YYLog;
import sg.dalvadex.live.abconfig.RotyLiveSettings;

public final class FrescoConfig {

    public static PipelineConfig imagePipelineConfig = null;

    /**
     * Changes the given builder in place and does not build it. Both disk caches use the same
     * external cache directory and differ only in folder name and size limit.
     */
    public static void configurePipeline(PipelineConfig.PipelineConfigBuilder pipelineConfigBuilder, Context appContext) {
        int maxMemory = RuntimeConfig.value;
        PerformanceHelper.isWeakDevice();
        pipelineConfigBuilder.memoryCacheParamsSupplier = new MemoryCacheParamsSupplier();

        DiskCacheConfig.Builder diskConfigBuilder = new DiskCacheConfig.Builder(appContext);
        // getExternalCacheDir is the app-specific directory on shared storage, so its contents are
        // removed along with the app.
        diskConfigBuilder.baseDirectoryPathSupplier = new ConstantFileSupplier(appContext.getExternalCacheDir());
        diskConfigBuilder.baseDirectoryName = "fresco_cache";
        // 15 * 1024 * 1024 = 15,728,640 bytes, a 15 MiB cap for the main image cache.
        diskConfigBuilder.maxCacheSize = 15 * 1024 * 1024;
        pipelineConfigBuilder.mainDiskCacheConfig = diskConfigBuilder.build();

        DiskCacheConfig.Builder smallDiskConfigBuilder = new DiskCacheConfig.Builder(appContext);
        smallDiskConfigBuilder.baseDirectoryPathSupplier = new ConstantFileSupplier(appContext.getExternalCacheDir());
        // The separate folder name keeps small-image entries from sharing files with the main
        // cache. The 5 MiB cap below works out to 5,242,880 bytes.
        smallDiskConfigBuilder.baseDirectoryName = "fresco_cache_small";
        smallDiskConfigBuilder.maxCacheSize = 5 * 1024 * 1024;
        pipelineConfigBuilder.smallImageDiskCacheConfig = smallDiskConfigBuilder.build();

        pipelineConfigBuilder.fallbackCache = new NoOpFallbackCache();

        // RGB_565 stores 2 bytes per pixel, against 4 for ARGB_8888. A 1080x1080 decode therefore
        // takes about 2.3 MB (1,166,400 px * 2) instead of about 4.7 MB.
        if (PerformanceHelper.isWeakDevice() || PerformanceHelper.isPerformanceLimited()) {
            // Use more memory efficient bitmap config for weak devices
            pipelineConfigBuilder.bitmapConfig = Bitmap.Config.RGB_565;
            YYLog.warn("ImagePipelineConfigFactory", "bitmapConfig set to RGB_565 for weak devices");
        }
    }

    /**
     * Local storage and network I/O both return ioBoundExecutor, so disk reads and downloads
     * compete for the same two threads.
     */
    public static final class DefaultExecutorSupplier implements ExecutorProvider {
        public final ThreadPoolExecutor backgroundExecutor;
        public final ThreadPoolExecutor decodeExecutor;
        public final ThreadPoolExecutor ioBoundExecutor;
        public final ThreadPoolExecutor lightWeightExecutor;

        public DefaultExecutorSupplier() {
            int numCores = Runtime.getRuntime().availableProcessors();
            ThreadPoolExecutor threadPoolExecutor;

            // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
            // past its core size. Extra tasks wait in the queue.
            threadPoolExecutor = new ThreadPoolExecutor(
                    2,
                    2,
                    60,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue(),
                    new NamedThreadFactory("FrescoIoBoundExecutor"));
            ioBoundExecutor = threadPoolExecutor;
            // allowCoreThreadTimeOut lets core threads exit after 60 idle seconds, so an idle pool
            // holds no threads. The same call is made for every pool below.
            threadPoolExecutor.allowCoreThreadTimeOut(true);
            // Decode and background pools are sized to the core count. On an 8-core device each
            // gets 8 threads.
            decodeExecutor = new ThreadPoolExecutor(
                    numCores,
                    numCores,
                    60,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue(),
                    new NamedThreadFactory("FrescoDecodeExecutor"));
            decodeExecutor.allowCoreThreadTimeOut(true);
            backgroundExecutor = new ThreadPoolExecutor(
                    numCores,
                    numCores,
                    60,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue(),
                    new NamedThreadFactory("FrescoBackgroundExecutor"));
            backgroundExecutor.allowCoreThreadTimeOut(true);
            // A single thread runs light-weight tasks one at a time, in the order they were
            // submitted.
            lightWeightExecutor = new ThreadPoolExecutor(
                    1,
                    1,
                    60,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue(),
                    new NamedThreadFactory("FrescoLightWeightBackgroundExecutor"));
            lightWeightExecutor.allowCoreThreadTimeOut(true);
        }

        @Override
        public Executor getLocalStorageExecutor() {
            return ioBoundExecutor;
        }

        @Override
        public Executor getIoExecutor() {
            return ioBoundExecutor;
        }

        @Override
        public Executor getBackgroundExecutor() {
            return backgroundExecutor;
        }

        @Override
        public Executor getLightWeightExecutor() {
            return lightWeightExecutor;
        }

        @Override
        public Executor getDecodeExecutor() {
            return decodeExecutor;
        }
    }


    /**
     * Extends BaseNetworkFetcher with the constructor's client factory. Each fetch runs through
     * fetchImage, then executeCall, then NetworkCallback.
     */
    public static final class OkHttpNetworkFetcher extends BaseNetworkFetcher {
        /**
         * Turns any error into exactly one callback. A canceled call reports cancellation;
         * anything else reports a NetFailureThrowable. A null httpResponse means no response
         * arrived, which marks the throwable as failing without a response.
         */
        public static void handleFailure(
                OkHttpNetworkFetcher fetcher,
                Call call,
                Exception e,
                ImageNetworkFetcher.StreamCallback callback,
                HttpResponse httpResponse
        ) {
            // OkHttp reports a canceled call to onFailure as an IOException. Checking the cancel
            // flag first reports it as a cancellation instead of a failure.
            if (call.state.canceled) {
                callback.onCancellation();
                return;
            }
            NetFailureThrowable throwable = new NetFailureThrowable(e, httpResponse == null);
            // With a response, the scheme and status are recorded. For example, an HTTPS 404 gives
            // isHttps true and status 404, so shouldRetryWithTransfer returns false.
            if (httpResponse != null) {
                throwable.setIsHttps(httpResponse.request.url.isHttps())
                        .setStatusCode(httpResponse.code);
            }
            callback.onFailure(throwable);
        }

        /**
         * Wraps the caller's callback in StatCallbackWrapper so the stat for this URI is finished
         * on success, failure or cancellation. Every path below reports through that wrapper.
         */
        public final void fetchImage(NetFetchState fetchState, ImageNetworkFetcher.StreamCallback callback) {
            NetStatEntity stat = HttpStatManager.Holder.INSTANCE
                    .getOrCreateStat(fetchState.getUri().toString());
            StatCallbackWrapper statCallback = new StatCallbackWrapper(callback, stat, fetchState);
            // This monotonic start time pairs with the responseTime that NetworkCallback sets when
            // the response arrives.
            fetchState.startTime = SystemClock.elapsedRealtime();

            // Get the image URI
            Uri imageUri = fetchState.getUri();
            try {
                // Build the request using the HttpRequest.Builder
                Request.Builder requestBuilder = new Request.Builder().url(imageUri.toString());
                requestBuilder.get();
                CacheControl cacheControl = this.cacheControl;
                if (cacheControl != null) {
                    String cacheControlValue = cacheControl.toString();
                    // An empty cache-control string strips the header. Otherwise header() replaces
                    // any existing value rather than adding a second one.
                    if (cacheControlValue.isEmpty()) {
                        requestBuilder.removeHeader("Cache-Control");
                    } else {
                        requestBuilder.header("Cache-Control", cacheControlValue);
                    }
                }
                // Check if we need to add a Range header
                ByteRange byteRange = fetchState.producerContext.getRequest().range;
                if (byteRange != null) {
                    // Integer.MAX_VALUE marks an open bound. Start 1000 with end MAX_VALUE gives
                    // "bytes=1000-", and start 0 with end 499 gives "bytes=0-499".
                    String begin = byteRange.start == Integer.MAX_VALUE ? "" : Integer.toString(byteRange.start);
                    String end = byteRange.end == Integer.MAX_VALUE ? "" : Integer.toString(byteRange.end);
                    String rangeVal = "bytes=" + begin + "-" + end;
                    requestBuilder.addHeader("Range", rangeVal);
                }
                // Build the request.
                Request req = requestBuilder.build();
                executeCall(fetchState, statCallback, req);
            } catch (Exception e) {
                statCallback.onFailure(e);
            }
        }

        /**
         * The callback must be a StatCallbackWrapper because it is cast at enqueue. If it is not,
         * the ClassCastException reaches fetchImage's catch.
         */
        public final void executeCall(NetFetchState fetchState, ImageNetworkFetcher.StreamCallback callback, Request req) {
            if (RotyLiveSettings.INSTANCE.assetsPrivateEncrpty()) {
                // 设置私有图片秘钥
                ArrayList privacyTokens = PicPrivacyManager.privacyTokens;
                Pair<String, String> pair = PicPrivacyManager.findPrivacyToken(fetchState.getUri());
                LogFacade.debug("image_private", "token key  is " + (pair != null ? pair.getFirst() : null));
                // The pair's first value is the header name and the second is its value. The
                // header is added only when both are non-empty; otherwise the request goes out
                // unchanged.
                if (pair != null && !TextUtils.isEmpty(pair.getFirst()) && !TextUtils.isEmpty(pair.getSecond())) {
                    Request.Builder builder = req.newBuilder();
                    builder.addHeader(pair.getFirst(), pair.getSecond());
                    req = builder.build();
                }
            }
            HttpClient client = HttpUtil.createBaseClient();
            Call call = client.newCall(req);
            // The listener is registered before enqueue, so a cancel requested at any point while
            // the call is in flight reaches it. It also keeps the client so it can use the
            // client's dispatcher.
            fetchState.producerContext.addCancelListener(new ProducerCancelListener(call, client));
            // enqueue returns at once. The result arrives later on an OkHttp dispatcher thread.
            call.enqueue(new NetworkCallback(this, fetchState, (StatCallbackWrapper) callback));
        }

        public OkHttpNetworkFetcher(HttpClient callFactory) {
            super(callFactory);
        }

        /**
         * Expects the pipeline to pass a NetFetchState and a consumer usable as a StreamCallback;
         * both are cast or passed without checks.
         */
        @Override
        public final void fetch(FetchState fetchState, Consumer consumer) {
            this.fetchImage((NetFetchState) fetchState, consumer);
        }

    }
}
