/*
 * Content observer that, on any change, clears the owning loader's cached values and runs its
 * change listener under the loader's lock object, then calls onChanged on each registered
 * CacheListener while holding the loader's own monitor.
 */
package sg.cymeza.voicechat;

import android.database.ContentObserver;

import java.util.ArrayList;

/**
 * Receives content changes; drops the loader's cached values and notifies its listeners.
 */
public final class DataChangeObserver extends ContentObserver {
  public final FlagLoader owner;

  public DataChangeObserver(FlagLoader owner) {
    super(null);
    this.owner = owner;
  }

  @Override
  public void onChange(boolean selfChange) {
    FlagLoader loader = owner;
    synchronized (loader.lock) {
      loader.values = null;
      loader.changeListener.run();
    }
    synchronized (loader) {
      for (CacheListener listener : (ArrayList<CacheListener>) loader.listeners) {
        listener.onChanged();
      }
    }
  }
}
