/*
 * Keeps state under string keys. A value put for a key that has a registered KeyedLiveData goes to
 * that live data; other values stay in savedValues. When savedStateProvider.saveState runs, each
 * registered provider's bundle is first stored under its own key. Then every entry of savedValues
 * is written into one Bundle as two parallel lists, "keys" and "values", matched by index.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SavedStateStore {

    /**
     * putInternal writes here only for keys that have no KeyedLiveData in liveDataByKey.
     */
    public final HashMap<String, Object> savedValues;
    public final HashMap<String, androidx.savedstate.SavedStateRegistry.SavedStateProvider> providers =
            new HashMap<>();
    public final HashMap<String, KeyedLiveData> liveDataByKey =
            new HashMap<>();

    public final androidx.savedstate.SavedStateRegistry.SavedStateProvider
            savedStateProvider = new androidx.savedstate.SavedStateRegistry.SavedStateProvider() {
        @Override
        public Bundle saveState() {
            // Iterating over a copy means providers added or removed while providers save cannot
            // break this loop.
            HashMap<String, androidx.savedstate.SavedStateRegistry.SavedStateProvider> providersCopy =
                    new HashMap<>(providers);
            for (Map.Entry<String, androidx.savedstate.SavedStateRegistry.SavedStateProvider> providerEntry : providersCopy.entrySet()) {
                Bundle entryBundle = providerEntry.getValue().saveState();
                String key = providerEntry.getKey();
                // Each bundle passes the type check, since Bundle is a supported type, and
                // replaces any earlier value under the same key.
                putInternal(key, entryBundle);
            }
            Set<String> keys = savedValues.keySet();
            ArrayList keysList = new ArrayList<>(keys.size());
            ArrayList valuesList = new ArrayList<>(keysList.size());
            // Both lists are filled in the same pass, so the value at index i belongs to the key
            // at index i.
            for (String key : keys) {
                keysList.add(key);
                valuesList.add(savedValues.get(key));
            }

            Bundle res = new Bundle();
            res.putParcelableArrayList("keys", keysList);
            res.putParcelableArrayList("values", valuesList);
            return res;
        }
    };

    /**
     * A value is accepted if it is an instance of any listed class, so subclasses of listed types
     * such as Parcelable or Serializable also pass.
     */
    public static final Class[] SUPPORTED_TYPES = new Class[]{
            boolean.class,
            boolean[].class,
            double.class,
            double[].class,
            int.class,
            int[].class,
            long.class,
            long[].class,
            String.class,
            String[].class,
            Binder.class,
            Bundle.class,
            byte.class,
            byte[].class,
            char.class,
            char[].class,
            CharSequence.class,
            CharSequence[].class,
            ArrayList.class,
            float.class,
            float[].class,
            Parcelable.class,
            Parcelable[].class,
            Serializable.class,
            short.class,
            short[].class,
            SparseArray.class,
            Size.class,
            SizeF.class,
    };

    public SavedStateStore() {
        savedValues = new HashMap<>();
    }

    /**
     * Copies the restored map, so later puts never change the caller's map.
     */
    public SavedStateStore(HashMap<String, Object> restored) {
        savedValues = new HashMap<>(restored);
    }

    /**
     * A value matching none of SUPPORTED_TYPES is rejected with IllegalArgumentException before
     * anything is stored.
     */
    private void putInternal(String key, Object value) {
        boolean isSupportedType = false;
        for (Class clazz : SUPPORTED_TYPES) {
            //noinspection unchecked
            if (clazz.isInstance(value)) {
                isSupportedType = true;
                break;
            }
        }
        if (!isSupportedType) {
            throw new IllegalArgumentException("Can't put value with type "
                    + value.getClass() + " into saved state");
        }
        KeyedLiveData mutableLiveData = liveDataByKey.get(key);
        if (mutableLiveData != null) {
            mutableLiveData.setValue(value);
        } else {
            savedValues.put(key, value);
        }
    }
}
