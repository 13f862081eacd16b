/*
 * Builds Fresco drawee controllers for an image request held by the builder. setImageUrlString and
 * setImageUri turn a string or Uri into an ImageRequest with the DEFERRED option, or clear it. x()
 * either reuses the previous controller, when that is a FreshController, or creates one from
 * ServiceConfig. It then initializes the controller with a data source supplier, a fresh id, a
 * cache key and this.y, and attaches the builder's listener followed by every global listener. y()
 * maps the builder cache level to a pipeline request level. It fetches through PrefetchController
 * with a request listener built from the controller's tracker and listener set.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.facebook.common.internal.ImmutableList;
import com.facebook.datasource.AbstractDataSource;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class FreshImageControllerBuilder extends AbstractDraweeControllerBuilder<FreshImageControllerBuilder, ImageRequest, ImageRef<DecodedImage>, SizedItem> {
    /**
     * Shared by all builders; its listeners are added to every controller built, after the
     * builder's own listener.
     */
    public static final ArrayList sGlobalListeners = new ArrayList();
    /**
     * Optional per-builder listener, placed first in each built controller's listener list.
     */
    public ImageListener listener;
    public final PrefetchController imagePipeline;
    public final ServiceConfig config;

    public FreshImageControllerBuilder(Context context, ServiceConfig serviceConfig, PrefetchController imagePipeline2, Set<ControllerCallback> set) {
        super(context, set);
        imagePipeline = imagePipeline2;
        config = serviceConfig;
    }

    public final void setImageUrlString(String str) {
        if (str != null && !str.isEmpty()) {
            setImageUri(Uri.parse(str));
            return;
        }
        // Reached only for null or empty strings, where the check below also fails, so x ends up
        // null.
        ImageRequest imageRequest = null;
        if (str != null && str.length() != 0) {
            Uri parse = Uri.parse(str);
            if (parse != null) {
                imageRequest = ImageRequestBuilder.newBuilderWithSource(parse).build();
            }
        }
        x = imageRequest;
    }

    public final void setImageUri(Uri uri) {
        // A null Uri clears the request instead of building one.
        if (uri == null) {
            x = null;
            return;
        }
        ImageRequestBuilder builderForUri = ImageRequestBuilder.newBuilderWithSource(uri);
        builderForUri.w = DeferOption.DEFERRED;
        x = builderForUri.build();
    }

    @Override
    public final FreshController x() {
        Trace2.isTracing();
        FreshController controller;
        try {
            EmptyController oldController = this.u;
            // A new id is taken via getAndIncrement on every build, including when a controller is
            // reused.
            String controllerId = String.valueOf(AbstractDraweeControllerBuilder.c.getAndIncrement());
            // A previous FreshController is reused and re-initialized below rather than replaced.
            if (oldController instanceof FreshController) {
                controller = (FreshController) oldController;
            } else {
                ServiceConfig serviceConfig = this.config;
                Resources resources = serviceConfig.resources;
                MainThreadTaskQueue tracker = serviceConfig.tracker;
                DrawableProvider drawableProvider = serviceConfig.listener;
                Executor executor = serviceConfig.uiExecutor;
                ImageMemoryCache<MemoryCacheKey, DecodedImage> memoryCache = serviceConfig.memoryCache;
                ImmutableList<DrawableProvider> drawableProviders = serviceConfig.drawableProviders;
                controller = new FreshController(resources, tracker, drawableProvider, executor, memoryCache, drawableProviders);
                ValueSupplier<Boolean> supplier = serviceConfig.isEnabled;
                // enabled is set only when the config has a supplier; otherwise the controller
                // keeps its current value.
                if (supplier != null) {
                    controller.enabled = supplier.get().booleanValue();
                }
            }
            ValueSupplier dataSourceSupplier = w(controller, controllerId);
            ImageRequest imageRequest = this.x;
            ImageCacheFactory cacheKeyFactory = imagePipeline.cacheKeyFactory;
            ImageCacheKey cacheKey;
            // A key is computed only when both a factory and a request exist. A request with j set
            // gets getProcessedKey; otherwise it gets getKey.
            if (cacheKeyFactory != null && imageRequest != null) {
                if (imageRequest.j != null) {
                    Object callerContext = this.y;
                    cacheKey = ((DefaultImageCacheFactory) cacheKeyFactory).getProcessedKey(imageRequest, callerContext);
                } else {
                    Object callerContext = this.y;
                    cacheKey = ((DefaultImageCacheFactory) cacheKeyFactory).getKey(imageRequest, callerContext);
                }
            } else {
                cacheKey = null;
            }
            controller.initialize(dataSourceSupplier, controllerId, cacheKey, this.y);
            // These are cleared on every build, so a reused controller keeps no providers or
            // origin listener from its previous use.
            controller.customProviders = null;
            controller.originListener = null;
            controller.reset();
            // Order: the builder's listener first, then the global listeners in list order.
            ArrayList arrayList = new ArrayList();
            ImageListener imageListener = this.listener;
            if (imageListener != null) {
                arrayList.add(imageListener);
            }
            arrayList.addAll(sGlobalListeners);
            ImageRequest currentRequest = this.x;
            controller.setListeners(arrayList, currentRequest == null ? null : currentRequest.y, null);
        } finally {
            Trace2.isTracing();
        }
        return controller;
    }

    @Override
    public final AbstractDataSource y(EmptyController emptyController, Object obj, Object obj2, AbstractDraweeControllerBuilder.CacheLevel cacheLevel) {
        ImageRequest imageRequest = (ImageRequest) obj;
        PrefetchController imagePipeline = this.imagePipeline;
        ImageRequest.RequestLevel requestLevel;
        // Each builder level maps to the request level of the same name; any other value throws.
        switch (cacheLevel) {
            case FULL_FETCH:
                requestLevel = ImageRequest.RequestLevel.FULL_FETCH;
                break;
            case DISK_CACHE:
                requestLevel = ImageRequest.RequestLevel.DISK_CACHE;
                break;
            case BITMAP_MEMORY_CACHE:
                requestLevel = ImageRequest.RequestLevel.BITMAP_MEMORY_CACHE;
                break;
            default:
                throw new RuntimeException("Cache level" + cacheLevel + "is not supported. ");
        }
        RequestCallback requestListener = null;
        if (emptyController instanceof FreshController) {
            FreshController controller = (FreshController) emptyController;
            // The tracker and listener set are read while holding the controller's monitor.
            synchronized (controller) {
                RequestTracker requestTracker = controller.requestTracker;
                if (requestTracker != null) {
                    requestListener = new TrackingRequestListener(controller.id, requestTracker);
                }
                HashSet listeners = controller.requestListeners;
                if (listeners != null) {
                    CompositeRequestListener composite = new CompositeRequestListener(listeners);
                    // With listeners present, the tracking listener joins the composite; without
                    // them, the tracking listener alone (or null) is passed on.
                    if (requestListener != null) {
                        composite.listeners.add(requestListener);
                    }
                    requestListener = composite;
                }
            }
        }
        return imagePipeline.fetchImage(imageRequest, obj2, requestLevel, requestListener);
    }
}
