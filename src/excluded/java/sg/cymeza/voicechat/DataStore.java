/*
 * Contract for saving and loading data items per request URL, plus an EMPTY instance that discards
 * every store and loads nothing.
 */
package sg.cymeza.voicechat;

import java.util.Collections;
import java.util.List;

/**
 * Stores and loads {@link DataItem}s for a URL.
 */
public interface DataStore {
  void store(RequestUrl url, List<DataItem> items);

  List<DataItem> load(RequestUrl url);

  DataStore EMPTY =
      new DataStore() {
        @Override
        public final void store(RequestUrl url, List<DataItem> items) {
          // noop
        }

        @Override
        public final List<DataItem> load(RequestUrl url) {
          // The list is immutable, so a caller that tries to add to the result gets an exception.
          return Collections.emptyList();
        }
      };
}
