/*
 * Handles a fixed set of events, each delivered with its parameters in a SparseArray.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;

public interface SparseEventHandler<T extends Marker11> {
    T[] getEvents();
    void onEvent(T event, SparseArray<Object> params);

}
