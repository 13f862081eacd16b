/*
 * Wraps another pager adapter and passes the page count, observer registration, state saving and
 * restoring, and update bracketing straight through to it. Subclasses supply the remaining adapter
 * methods. The only state the wrapper adds is the count it saw when the most recent update batch
 * began.
 */
package sg.cymeza.voicechat;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class PagerAdapterWrapper extends PagerAdapter {
    /**
     * Delegate's page count taken at the latest startUpdate; it stays zero until the first update
     * begins.
     */
    public int mLastCount;
    public final PagerAdapter mDelegate;

    public PagerAdapterWrapper(PagerAdapter pageAdapter) {
        this.mDelegate = pageAdapter;
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        this.mDelegate.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        this.mDelegate.restoreState(parcelable, classLoader);
    }

    @Override
    public final Parcelable saveState() {
        return this.mDelegate.saveState();
    }

    @Override
    public final void finishUpdate(ViewGroup viewGroup) {
        this.mDelegate.finishUpdate(viewGroup);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.mDelegate.unregisterDataSetObserver(dataSetObserver);
    }

    @Override
    public final int getCount() {
        return this.mDelegate.getCount();
    }

    @Override
    public final void startUpdate(ViewGroup viewGroup) {
        PagerAdapter pageAdapter = this.mDelegate;
        // The count is captured before the delegate's own startUpdate runs, so it reflects the
        // adapter as the batch opens.
        this.mLastCount = pageAdapter.getCount();
        pageAdapter.startUpdate(viewGroup);
    }
}
