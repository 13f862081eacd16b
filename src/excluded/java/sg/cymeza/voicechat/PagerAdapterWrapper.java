package sg.cymeza.voicechat;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * Forwards each shown adapter call to mDelegate and keeps a snapshot of its page count in
 * mLastCount.
 */
public class PagerAdapterWrapper extends PageAdapter {
    public int mLastCount;
    public final PageAdapter mDelegate;

    public PagerAdapterWrapper(PageAdapter pageAdapter) {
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
    public final void setViewPagerObserver(ViewPager.e observer) {
        PageAdapter pageAdapter = this.mDelegate;
        // The count is taken only when an observer is attached; passing null leaves mLastCount
        // unchanged.
        if (observer != null) {
            this.mLastCount = pageAdapter.getCount();
        }
        pageAdapter.setViewPagerObserver(observer);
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
        PageAdapter pageAdapter = this.mDelegate;
        // Read before the delegate starts its update, so mLastCount holds the count from before
        // this update.
        this.mLastCount = pageAdapter.getCount();
        pageAdapter.startUpdate(viewGroup);
    }
}
