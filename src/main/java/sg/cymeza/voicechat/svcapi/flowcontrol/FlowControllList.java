/*
 * Wraps a LinkedList so that every add or remove recomputes a load level from the element count
 * against a threshold, and reports changes through an Updater callback. Reports are rate-limited
 * to one per two seconds: a change after the gap is posted at once, and a change inside the gap is
 * held and posted later by one shared Runnable on the other handler. The runnable reads mLastProp
 * when it runs, so a delayed report carries the most recent level. A unit test mode swaps the
 * handler for wall-clock timing and a sleeping thread.
 */
package sg.cymeza.voicechat.svcapi.flowcontrol;

import android.os.SystemClock;

import java.util.Collection;
import java.util.LinkedList;

import sg.cymeza.voicechat.MainHandlerProvider;

public class FlowControllList<T> extends LinkedList<T> {
    /**
     * Minimum gap, in milliseconds, between immediate reports.
     */
    private static final long MIN_NOTIFY_GAP = 2 * 1000L;
    private long mLastNotifyMillies;
    protected Updater mFlowControllUpdater;
    protected int mUri;
    protected int mSubUri;
    protected int mThreshold;
    /**
     * Level most recently recorded for reporting: 0, 50, 99 or 100.
     */
    private int mLastProp;
    private static final String TAG = "FlowControllList";

    /**
     * Set while a delayed report is pending, so that at most one postDelayed is queued at a time.
     */
    private boolean mIfScheduled;

    private Runnable mNotifyFlowControllRunnable = new Runnable() {
        @Override
        public void run() {
            mIfScheduled = false;
            // Drops any other queued copy of this runnable, so an immediate post and a delayed
            // post do not both fire.
            MainHandlerProvider.getOtherHandler().removeCallbacks(this);
            mFlowControllUpdater.update(mUri, mSubUri, mLastProp);
        }
    };

    public FlowControllList(Updater updater, int uri,
                            int suburi, int threshold) {
        mFlowControllUpdater = updater;
        mUri = uri;
        mSubUri = suburi;
        mThreshold = threshold;
    }

    public FlowControllList(Collection<T> c, Updater updater, int uri,
                            int suburi, int threshold) {
        super(c);
        mFlowControllUpdater = updater;
        mUri = uri;
        mSubUri = suburi;
        mThreshold = threshold;
    }

    /**
     * Integer division sets the cut points; for a threshold of 100 they are 80, 75 and 60. A size
     * of 80 or more gives 100; 76 to 79 gives 99; 61 to 75 gives 50; 60 or less gives 0. With a
     * threshold of 0, every size meets the first test and gives 100.
     */
    public void onDataChange() {
        int size = this.size();
        int property = 0;

        if (size >= mThreshold * 4 / 5) {
            property = 100;
        } else if (size > mThreshold * 3 / 4) {
            property = 99;
        } else if (size > mThreshold * 3 / 5) {
            property = 50;
        }

        if (!mUnitTestMode) {
            notify(property);
        } else {
            testNotify(property);
        }
    }

    /**
     * Once the gap has passed, a changed level is recorded and posted at once. Inside the gap,
     * only a change to a level below 100 is recorded and given a delayed post; a change to 100
     * inside the gap is neither recorded nor scheduled.
     */
    private void notify(final int prop) {
        long elapsed = SystemClock.elapsedRealtime();
        if (elapsed - mLastNotifyMillies > MIN_NOTIFY_GAP) {
            if (prop != mLastProp) {
                mLastNotifyMillies = elapsed;
                mLastProp = prop;
                MainHandlerProvider.getOtherHandler().post(mNotifyFlowControllRunnable);
            }
        } else {
            if ((prop != mLastProp) && (prop < 100)) {
                mLastProp = prop;
                if (!mIfScheduled) {
                    mIfScheduled = true;
                    MainHandlerProvider.getOtherHandler().postDelayed(mNotifyFlowControllRunnable, MIN_NOTIFY_GAP);
                }
            }
        }
    }

    private boolean mUnitTestMode;

    // add for unit test
    public void setUnitTestMode() {
        mUnitTestMode = true;
    }

    /**
     * Uses wall-clock time and, on a change after the gap, starts a thread that sleeps two seconds
     * and then calls the updater; changes inside the gap are ignored.
     */
    private void testNotify(final int prop) {
        long curr = System.currentTimeMillis();
        if (curr - mLastNotifyMillies > MIN_NOTIFY_GAP) {
            if (prop != mLastProp) {
                mLastNotifyMillies = curr;
                mLastProp = prop;
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(MIN_NOTIFY_GAP);
                        } catch (Exception e) {
                        }
                        mFlowControllUpdater.update(mUri, mSubUri, mLastProp);
                    }
                };
                Thread t1 = new Thread(r);

                t1.start();
            }
        }

    }

    /**
     * Each mutator below calls the base operation first and then recomputes the level from the new
     * size.
     */
    @Override
    public void add(int location, T object) {
        super.add(location, object);
        onDataChange();
    }

    @Override
    public boolean add(T object) {
        boolean result = super.add(object);
        onDataChange();
        return result;
    }

    @Override
    public boolean addAll(int location, Collection<? extends T> collection) {
        boolean result = super.addAll(location, collection);
        onDataChange();
        return result;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        boolean result = super.addAll(collection);
        onDataChange();
        return result;
    }

    @Override
    public void addFirst(T object) {
        super.addFirst(object);
        onDataChange();
    }

    @Override
    public void addLast(T object) {
        super.addLast(object);
        onDataChange();
    }

    @Override
    public void clear() {
        super.clear();
        onDataChange();
    }

    @Override
    public T remove() {
        T result = super.remove();
        onDataChange();
        return result;
    }

    @Override
    public T remove(int location) {
        T result = super.remove(location);
        onDataChange();
        return result;
    }

    @Override
    public boolean remove(Object object) {
        boolean result = super.remove(object);
        onDataChange();
        return result;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean result = super.removeAll(c);
        onDataChange();
        return result;
    }

    @Override
    public T removeFirst() {
        T result = super.removeFirst();
        onDataChange();
        return result;
    }

    /**
     * Recomputes only when an element was actually removed.
     */
    @Override
    public boolean removeFirstOccurrence(Object o) {
        boolean result = super.removeFirstOccurrence(o);
        if (result) {
            onDataChange();
        }
        return result;
    }

    @Override
    public T removeLast() {
        T result = super.removeLast();
        onDataChange();
        return result;
    }

    @Override
    public boolean removeLastOccurrence(Object o) {
        boolean result = super.removeLastOccurrence(o);
        if (result) {
            onDataChange();
        }
        return result;
    }

    @Override
    public void removeRange(int start, int end) {
        super.removeRange(start, end);
        onDataChange();
    }

    /**
     * Receives the uri and subUri given at construction, together with the current level.
     */
    public interface Updater {
        void update(int uri, int subUri, int prop);
    }
}
