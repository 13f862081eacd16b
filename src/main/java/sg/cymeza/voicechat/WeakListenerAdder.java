/*
 * Adds a chat message listener to the ListenerManager's list of weak references, unless that same
 * instance is already present, and prunes references whose listeners were collected. addFirst
 * chooses front or back insertion.
 */
package sg.cymeza.voicechat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class WeakListenerAdder implements Runnable {
    public final ListenerManager listenerList;
    public final ChatMessageListener listener;
    public final boolean addFirst;

    public WeakListenerAdder(ListenerManager listenerManager, ChatMessageListener chatMessageListener, boolean addFirst) {
        this.listenerList = listenerManager;
        this.listener = chatMessageListener;
        this.addFirst = addFirst;
    }

    @Override
    public void run() {
        ArrayList staleRefs = new ArrayList();
        Iterator iterator = this.listenerList.messageListeners.iterator();
        boolean exists = false;
        while(iterator.hasNext()) {
            WeakReference listenerRef = (WeakReference) iterator.next();
            if(listenerRef.get() == null) {
                staleRefs.add(listenerRef);
            }
            else {
                // Duplicates are detected by identity (==), not by equals.
                if(listenerRef.get() == this.listener) {
                    exists = true;
                }
            }
        }
        if(!exists) {
            if(this.addFirst) {
                this.listenerList.messageListeners.addFirst(new WeakReference(this.listener));
            }
            else {
                this.listenerList.messageListeners.add(new WeakReference(this.listener));
            }
        }
        // Stale references are collected during the scan and removed afterwards, because removing
        // from the list while iterating over it would break the iterator.
        if(!staleRefs.isEmpty()) {
            this.listenerList.messageListeners.removeAll(staleRefs);
        }
    }
}
