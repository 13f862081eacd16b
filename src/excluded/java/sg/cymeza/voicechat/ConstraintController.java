/*
 * Tracks the ids of the amc specs that a subclass accepts and reports them to a callback as the
 * value watched by a zr1 tracker changes. setTrackedItems rebuilds the id list and then either
 * leaves the tracker, when no ids were kept, or joins it and takes its current state. z stores
 * each new value and notifies again. notifyIfMet sends the whole id list to the callback's y when
 * the value is null or met. Otherwise, under the callback's lock, it passes the ids that cb.z
 * accepts to the xkc callback.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class ConstraintController<T> implements yr1<T> {

    public final ArrayList pendingIds;
    public final zr1<T> tracker;
    public Callback listener;
    public T currentValue;

    public abstract boolean isValueMet(T value);

    public abstract boolean matchesItem(amc spec);

    public ConstraintController(zr1<T> tracker) {
        pendingIds = new ArrayList<>();
        this.tracker = tracker;
    }

    @Override
    public final void z(T value) {
        this.currentValue = value;
        notifyIfMet(this.listener, value);
    }

    public final void notifyIfMet(Callback callback, T value) {
        // With no tracked ids or no listener set yet, the call returns quietly instead of failing.
        if (pendingIds.isEmpty() || callback == null) {
            return;
        }

        // A null value takes the else branch, the same as a value that isValueMet accepts.
        if (value != null && !isValueMet(value)) {
            ArrayList<String> ids = this.pendingIds;
            // The callback must really be a ykc; any other Callback implementation throws
            // ClassCastException here.
            ykc cb = (ykc) callback;
            synchronized (cb.x) {
                ArrayList<String> met = new ArrayList<>();
                Iterator it = ((ArrayList) ids).iterator();
                while (it.hasNext()) {
                    String id = (String) it.next();
                    if (cb.z(id)) {
                        iu6.x()
                                .z(ykc.w, "Constraints met for " + id);
                        met.add(id);
                    }
                }
                xkc strCb = cb.z;
                if (strCb != null) {
                    strCb.u(met);
                }
            }
        } else {
            ((ykc) callback).y(pendingIds);
        }
    }

    public final void setTrackedItems(Collection items) {
        this.pendingIds.clear();

        for (amc spec : (Collection<amc>) items) {
            if (matchesItem(spec)) {
                this.pendingIds.add(spec.z);
            }
        }

        if (this.pendingIds.isEmpty()) {
            this.tracker.y(this);
        } else {
            zr1<T> tracker = this.tracker;
            synchronized (tracker.x) {
                // add returns false when this controller is already registered, so a repeat
                // registration skips the seeding below.
                if (tracker.w.add(this)) {
                    // Only the first controller to join reads the initial state through z() and
                    // then calls w(); controllers that join later reuse the stored v.
                    if (tracker.w.size() == 1) {
                        tracker.v = tracker.z();
                        iu6.x()
                                .z(
                                        zr1.u,
                                        String.format(
                                                "%s: initial state = %s",
                                                tracker.getClass().getSimpleName(),
                                                tracker.v));
                        tracker.w();
                    }
                    T state = tracker.v;
                    z(state);
                }
            }
        }

        // This runs even when no ids were kept; notifyIfMet then returns at once because
        // pendingIds is empty.
        notifyIfMet(this.listener, this.currentValue);
    }

    public interface Callback {
    }
}
