/*
 * Ties Fresco memory-cache entries to the lifecycle of the context that shows them. track adds
 * each image Uri to a per-owner set in ownerUris. The first time an owner is seen, track also
 * attaches the single shared destroyObserver to its lifecycle. When that owner reaches ON_DESTROY,
 * the observer evicts every recorded Uri from the memory cache, detaches itself and drops the
 * owner's entry. Owners whose class is in untrackedClasses are skipped, and track refuses to write
 * to the map from any thread but the main one.
 */
package sg.cymeza.voicechat.core.fresco;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.HashSet;

import sg.cymeza.voicechat.LifecycleAwareListener;
import sg.cymeza.voicechat.EventMarker;
import sg.cymeza.voicechat.LifecycleProvider;
import sg.cymeza.voicechat.ThreadUtils;
import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.CompactArrayMap;

/**
 * Records the fresco image Uris used by each lifecycle owner and evicts them
 * from the memory caches when the owner is destroyed.
 */
public final class FrescoLifecycleTracker {

    /**
     * Keyed by owner instance; each value is a set, so a Uri tracked twice for one owner is stored
     * once.
     */
    public static final CompactArrayMap<LifecycleProvider, HashSet<Uri>> ownerUris = new CompactArrayMap<>();
    public static final HashSet<Class<? extends LifecycleProvider>> untrackedClasses = new HashSet<>();


    /**
     * A single observer instance serves every owner and tells them apart by the owner argument of
     * each callback.
     */
    public static final LifecycleAwareListener destroyObserver = new LifecycleAwareListener() {
        @Override
        public final void onStateChanged(androidx.lifecycle.LifecycleOwner owner, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // track adds this observer and creates the owner's set in the same step, so the
                // set is expected to be present when ON_DESTROY arrives.
                HashSet<Uri> uris = ownerUris.getOrDefault(owner, null);
                for (Uri uri : uris) {
                    Fresco.getImagePipeline().evictFromMemoryCache(uri);
                    if (AppContext2.debug)
                        Log.d("fresco-utils", "Remove##owner:" + owner.toString() + ",uri:" + uri.toString());
                }
                // The observer and the map entry are removed together, so a later track on the
                // same owner re-adds both.
                owner.getLifecycle().removeObserver(this);
                ownerUris.remove(owner);
            }
        }
    };


    /**
     * @param context context, tracked only when it is a lifecycle owner
     * @param uri     image Uri to release when the owner is destroyed
     */
    public static void track(Context context, Uri uri) {
        if (context instanceof LifecycleProvider) {
            LifecycleProvider owner = (LifecycleProvider) context;
            if (owner != null && uri != null && !untrackedClasses.contains(owner.getClass())) {
                // A destroyed owner will not deliver ON_DESTROY again, so the Uri is evicted at
                // once instead of being recorded.
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    Fresco.getImagePipeline().evictFromMemoryCache(uri);
                    return;
                }

                if (!ThreadUtils.isMainThread()) {
                    throw new RuntimeException("bitmap should track in main thread!!");

                }
                if (AppContext2.debug)
                    Log.d("fresco-utils", "Track##owner:" + owner.toString() + ",uri:" + uri.toString());
                // For the first Uri of an owner, the observer is registered once and a set with
                // initial capacity 16 is created.
                if (!ownerUris.containsKey(owner)) {
                    owner.getLifecycle().addObserver(destroyObserver);
                    ownerUris.put(owner, new HashSet<>(16));
                }

                HashSet<Uri> uris = ownerUris.getOrDefault(owner, null);
                uris.add(uri);
            }
        }
    }
}
