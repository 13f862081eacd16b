/*
 * Holds one application Context, volatile so a write is seen by other threads, and a listener set
 * that can be iterated safely while it is changed.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

public final class AppContextRegistry {

    public volatile Context appContext;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

}
