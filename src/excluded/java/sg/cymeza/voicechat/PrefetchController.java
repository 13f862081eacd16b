/*
 * Turns image requests into data sources by pairing a producer sequence from producerFactory with
 * a fresh ProducerContext and a listener. fetch goes through fetchFromSource into fetchEncoded
 * with the encoded producer. prefetchToBitmapCache first checks the prefetch supplier, then picks
 * a disk-cache or decoded producer and hands it to fetchDecoded. Every context takes its id from
 * the shared requestCounter, and createListeners decides which listeners each request reports to.
 * Exceptions thrown while building are passed to StreamReader.failedFuture instead of propagating.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.datasource.AbstractDataSource;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLong;

public final class PrefetchController {

  /**
   * One shared instance serves every refusal, so its stack trace is the one captured at class
   * initialization, not at the call that was refused.
   */
  public static final CancellationException PREFETCH_DISABLED_EXCEPTION =
    new CancellationException("Prefetching is not enabled");

  public final ProducerFactory producerFactory;
  public final ForwardingRequestListener requestListeners;
  public final Supplier<Boolean> prefetchEnabled;
  public final MemoryCache<UriKeyed, CloseableImage> decodedCache;
  public final MemoryCache<UriKeyed, PooledByteBuffer> encodedCache;
  public final ImageCacheFactory cacheKeyFactory;
  public final ExecutorGate lock;
  public Supplier<Boolean> prefetchEnabledOverride;
  public final Supplier<Boolean> diskCacheEnabled;
  public final AtomicLong requestCounter = new AtomicLong();


  public PrefetchController(
    ProducerFactory producerFactory,
    Set requestListeners,
    TrueSupplier prefetchEnabled,
    SavePasswordClientCallback decodedCache,
    SavePasswordClientCallback encodedCache,
    ImageCacheImpl cacheKeyFactory,
    ExecutorGate lock,
    RawSupplier diskCacheEnabled) {
    this.producerFactory = producerFactory;
    // The listener set is wrapped once here, and createListeners returns this same wrapper when a
    // request brings no listeners of its own.
    this.requestListeners = new ForwardingRequestListener(requestListeners);
    this.prefetchEnabled = prefetchEnabled;
    this.decodedCache = decodedCache;
    this.encodedCache = encodedCache;
    this.cacheKeyFactory = cacheKeyFactory;
    this.lock = lock;
    // The double cast is unchecked; it compiles because passing through the raw Supplier type
    // drops the generic check.
    this.diskCacheEnabled = (Supplier<Boolean>) (Supplier) diskCacheEnabled;
  }

  public final void prefetchToBitmapCache(
    ImageRequest imageRequest,
    Context callerContext) {
    // When prefetching is off, the shared exception goes to failedFuture and no producer sequence
    // is built.
    if (!prefetchEnabled.get()) {
      StreamReader.failedFuture(PREFETCH_DISABLED_EXCEPTION);
      return;
    }

    try {
      Boolean diskCacheEnabledRequest = imageRequest.i;
      // A flag set on the request overrides the supplier through its negation, so a request value
      // of false selects the disk-cache producer and true the decoded one; when the flag is null,
      // the supplier decides.
      boolean isDiskCacheEnabled = diskCacheEnabledRequest != null
        ? !diskCacheEnabledRequest
        : diskCacheEnabled.get();
      ImageProducer producerSequence =
        isDiskCacheEnabled
          ? producerFactory.getDiskCacheProducer(imageRequest)
          : producerFactory.getDecodedProducer(imageRequest);
      // Prefetches always ask for a full fetch at medium priority; inside fetchDecoded the
      // request's own level can still take over through getMax.
      fetchDecoded(
        producerSequence,
        imageRequest,
        ImageRequest.RequestLevel.FULL_FETCH,
        callerContext,
        Priority.MEDIUM);
    } catch (Exception exception) {
      StreamReader.failedFuture(exception);
    }
  }

  /**
   * The flag is set while holding the lock's monitor, so code synchronized on the same object sees
   * the update.
   */
  public final void markClosed() {
    synchronized (lock) {
      lock.closed = true;
    }
  }

  public final AbstractDataSource fetch(
    ImageRequest imageRequest) {
    return fetchFromSource(
      imageRequest,
      null,
      ImageRequest.RequestLevel.FULL_FETCH,
      null);
  }

  public final AbstractDataSource fetchEncoded(
    ImageProducer producerSequence,
    ImageRequest imageRequest,
    ImageRequest.RequestLevel loweRequestLevel,
    Object callerContext,
    ImageLoggerListener imageLoggerListener) {
    Trace2.checkpoint();
    ForwardingRequestListener requestListener = createListeners(imageRequest, imageLoggerListener);
    try {
      // Uses whichever of the request's own level (field f) and the caller's level getMax returns
      // as the greater.
      ImageRequest.RequestLevel lowestPermittedRequestLevel =
        ImageRequest.RequestLevel.getMax(
          imageRequest.f,
          loweRequestLevel);
      // Each context gets a distinct id from requestCounter, starting at "0" because
      // getAndIncrement returns the old value. The seventh argument is true when flag v is set on
      // the request or its URI field y is not HTTP; fetchDecoded passes false there instead.
      ProducerContext producerContext =
        new ProducerContext(
          imageRequest,
          String.valueOf(requestCounter.getAndIncrement()),
          requestListener,
          callerContext,
          lowestPermittedRequestLevel,
          false,
          imageRequest.v || !ContentUriUtils.isHttpUri(imageRequest.y),
          imageRequest.e);
      Trace2.checkpoint();
      FetchDataSource result =
        new FetchDataSource<>(
          producerSequence, producerContext, requestListener);
      Trace2.checkpoint();
      return result;
    } catch (Exception exception) {
      return StreamReader.failedFuture(exception);
    } finally {
      Trace2.checkpoint();
    }
  }

  public final AbstractDataSource fetchFromSource(
    ImageRequest imageRequest,
    Object callerContext,
    ImageRequest.RequestLevel lowestPermittedRequestLevel,
    ImageLoggerListener imageLoggerListener) {
    try {
      // getEncodedProducer runs inside this try, so an exception while building the sequence also
      // becomes a failed data source.
      return fetchEncoded(
        producerFactory.getEncodedProducer(imageRequest),
        imageRequest,
        lowestPermittedRequestLevel,
        callerContext,
        imageLoggerListener);
    } catch (Exception exception) {
      return StreamReader.failedFuture(exception);
    }
  }

  public final AbstractDataSource fetchDecoded(
    ImageProducer producerSequence,
    ImageRequest imageRequest,
    ImageRequest.RequestLevel loweRequestLevel,
    Context callerContext,
    Priority priority) {
    ForwardingRequestListener requestListener = createListeners(imageRequest, null);
    try {
      ImageRequest.RequestLevel lowestPermittedRequestLevel =
        ImageRequest.RequestLevel.getMax(
          imageRequest.f,
          loweRequestLevel);
      ProducerContext producerContext =
        new ProducerContext(
          imageRequest,
          String.valueOf(requestCounter.getAndIncrement()),
          requestListener,
          callerContext,
          lowestPermittedRequestLevel,
          true,
          false,
          priority);
      // Decoded fetches wrap the context in a ConcreteOperator, while fetchEncoded wraps the same
      // kind of context in a FetchDataSource.
      AbstractDataSource result =
        new ConcreteOperator<>(
          producerSequence, producerContext, requestListener);
      return result;
    } catch (Exception exception) {
      return StreamReader.failedFuture(exception);
    }
  }

  public final ForwardingRequestListener createListeners(
    ImageRequest imageRequest,
    ImageLoggerListener imageLoggerListener) {
    ForwardingRequestListener requestListener2;
    // There are four cases. With neither an extra logger nor a request listener k, the shared
    // wrapper is returned and nothing is allocated. Otherwise a new forwarding listener combines
    // the shared set with whichever of the two is present.
    if (imageLoggerListener != null) {
      if (imageRequest.k == null) {
        requestListener2 =
          new ForwardingRequestListener(requestListeners, imageLoggerListener);
      } else {
        requestListener2 =
          new ForwardingRequestListener(
            requestListeners, imageLoggerListener, imageRequest.k);
      }
    } else if (imageRequest.k == null) {
      requestListener2 = requestListeners;
    } else {
      requestListener2 =
        new ForwardingRequestListener(
          requestListeners, imageRequest.k);
    }
    return requestListener2;
  }
}
