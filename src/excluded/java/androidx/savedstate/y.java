/*
 * Wraps a SavedStateHost with a SavedStateRegistry and moves the registry's state in and out of a
 * Bundle. z(Bundle) must run once, while the owner's lifecycle is still INITIALIZED. It adds a
 * Recreator observer, takes the nested bundle stored under the registry key, then adds the
 * registry's own observer. y(Bundle) writes that nested bundle back, holding both restored entries
 * and a fresh bundle from each registered provider.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.util.Map;

import sg.cymeza.voicechat.OrderedEntryMap;
import sg.cymeza.voicechat.SavedStateHost;

public final class y {
    public final SavedStateHost z;
    public final SavedStateRegistry y;

    public y(SavedStateHost owner) {
        this.z = owner;
        SavedStateRegistry registry = new SavedStateRegistry();
        registry.z = new OrderedEntryMap();
        registry.v = true;
        this.y = registry;
    }

    public final void y(Bundle outBundle) {
        SavedStateRegistry registry = this.y;
        Bundle bundle = new Bundle();
        Bundle bundle2 = registry.y;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }
        OrderedEntryMap orderedEntryMap = registry.z;
        OrderedEntryMap.LiveIterator iterator = orderedEntryMap.new LiveIterator();
        orderedEntryMap.activeIterators.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // putBundle runs after putAll, so a provider whose key matches a restored entry
            // replaces that entry in the output.
            bundle.putBundle((String) entry.getKey(), ((SavedStateRegistry.SavedStateProvider) entry.getValue()).z());
        }
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
    }

    public final void z(Bundle savedState) {
        SavedStateHost owner = this.z;
        Lifecycle lifecycle = owner.getLifecycle();
        // Restoring after the owner has moved past INITIALIZED throws, so this has to happen
        // during the owner's creation.
        if (lifecycle.y() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.z(new Recreator(owner));
        SavedStateRegistry registry = this.y;
        // Flag x makes restore single-use, so a second call to z throws here.
        if (registry.x) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (savedState != null) {
            // If savedState has no entry under the key, getBundle yields null and registry.y is
            // cleared.
            registry.y = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.z(new SavedStateRegistry$1(registry));
        registry.x = true;
    }
}
