/*
 * Interface to bind markers to an observer, restore state from a SparseArray, set the observer and
 * release.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;

public interface ViewStateCallback {

    void bindAll(Marker11[] markers, EventObserverWrapper observer);

    void restoreState(Marker11 owner, SparseArray<Object> source);

    void setCallback(EventObserverWrapper wrapper);

    void release();
}
