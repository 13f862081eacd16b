/*
 * Pager that presents pages in mirrored order when ViewUtils2.isRtl() reports a right-to-left
 * layout, while callers and their adapter keep working in logical order. setAdapter wraps the
 * adapter in RtlPagerAdapter and getAdapter hands back the original. Index methods and adapter
 * callbacks convert with count - index - 1, so with 5 pages logical page 0 sits at internal index
 * 4. Page change listeners are wrapped and tracked in listenerMap so they can be removed, and the
 * direction is checked on every call rather than cached.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.CrashPlugin;
import sg.cymeza.voicechat.CrashSdkWrapper;
import sg.cymeza.voicechat.IndexLogger;
import sg.cymeza.voicechat.LockableScrollView;
import sg.cymeza.voicechat.MessageBuilder2;
import sg.cymeza.voicechat.PagerAdapterWrapper;
import sg.cymeza.voicechat.StringBuilderLogger;
import sg.cymeza.voicechat.ViewUtils2;
import sg.cymeza.voicechat.YYLog;

public class RtlViewPager extends LockableScrollView {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Maps each caller's listener to its wrapper; adding the same listener again overwrites the
     * entry.
     */
    public final HashMap listenerMap = new HashMap();
    /**
     * In RTL mode, decides whether a POSITION_UNCHANGED (-1) answer from the delegate is kept;
     * when false it becomes POSITION_NONE (-2).
     */
    public final boolean preserveUnknownItems;

    public RtlViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RtlViewPager);
        this.preserveUnknownItems = obtainStyledAttributes.getBoolean(0, false);
        obtainStyledAttributes.recycle();
    }

    @Override
    public void dispatchScroll(int i) {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && ViewUtils2.isRtl()) {
            i = (adapter.getCount() - i) - 1;
        }
        IndexLogger.log("setCurrentItem:", i, "RtlViewPager");
        super.dispatchScroll(i);
    }

    @Override
    public final void setCurrentItem(int i, boolean z) {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && ViewUtils2.isRtl()) {
            i = (adapter.getCount() - i) - 1;
        }
        IndexLogger.log("setItem:", i, "RtlViewPager");
        super.setCurrentItem(i, z);
    }

    @Override
    public final PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        if (adapter instanceof RtlPagerAdapter) {
            return ((RtlPagerAdapter) adapter).mDelegate;
        }
        return adapter;
    }

    @Override
    public final int getCurrentItem() {
        int i = super.getCurrentItem();
        PagerAdapter adapter = getAdapter();
        if (adapter != null && ViewUtils2.isRtl()) {
            i = (adapter.getCount() - i) - 1;
        }
        IndexLogger.log("getCurrentItem:", i, "RtlViewPager");
        return i;
    }

    @Override
    public final void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        RtlPageChangeListener rtlPageChangeListener = new RtlPageChangeListener(listener);
        this.listenerMap.put(listener, rtlPageChangeListener);
        super.addOnPageChangeListener(rtlPageChangeListener);
    }

    @Override
    public final void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // A listener that was never added is ignored.
        RtlPageChangeListener rtlPageChangeListener = (RtlPageChangeListener) this.listenerMap.remove(listener);
        if (rtlPageChangeListener != null) {
            super.removeOnPageChangeListener(rtlPageChangeListener);
        }
    }

    @Override
    public final void setAdapter(PagerAdapter pagerAdapter) {
        // Null or an already wrapped adapter goes straight through, so wrapping never nests.
        if (pagerAdapter == null || (pagerAdapter instanceof RtlPagerAdapter)) {
            super.setAdapter(pagerAdapter);
        } else {
            super.setAdapter(new RtlPagerAdapter(pagerAdapter));
        }
        dispatchScroll(0);
    }

    /**
     * Adapter wrapper that mirrors every position before handing it to the delegate it holds.
     */
    public final class RtlPagerAdapter extends PagerAdapterWrapper {
        public RtlPagerAdapter(PagerAdapter pagerAdapter) {
            super(pagerAdapter);
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return this.mDelegate.isViewFromObject(view, obj);
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            int i2 = RtlViewPager.DEFAULT_INDEX;
            if (ViewUtils2.isRtl()) {
                position = (this.mDelegate.getCount() - position) - 1;
            }
            return this.mDelegate.instantiateItem(viewGroup, position);
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
            int finalPosition = position;
            int i2 = RtlViewPager.DEFAULT_INDEX;

            boolean isRtl = ViewUtils2.isRtl();

            if (isRtl) {
                // A non-zero mLastCount replaces the delegate's current count as the mirroring
                // base.
                int offsetCount = this.mLastCount != 0 ? this.mLastCount : this.mDelegate.getCount();
                // Example: with a base of 5, position 0 destroys delegate position 4.
                finalPosition = (offsetCount - position) - 1;
            }
            // Failures are reported to the crash plugin when it is enabled, and logged with the
            // counts and both positions, instead of being thrown.
            try {
                this.mDelegate.destroyItem(viewGroup, finalPosition, object);
            } catch (Exception e) {
                Throwable th = new Throwable("java.lang.IndexOutOfBoundsException for PagerAdapterDelegate:" + e);
                if (CrashSdkWrapper.crashEnabled) {
                    CrashPlugin.CrashPluginHelper.postCaughtException(th, null);
                }
                YYLog.info("RtlViewPager", "destroyItem error :" + e);
                YYLog.info("RtlViewPager", "appliedCount :" + this.mLastCount);
                StringBuilderLogger.logInt(new StringBuilder("count :").append(this.mDelegate.getCount()).
                        append(" position: ").append(position).append(" finalPosition: "), finalPosition, "RtlViewPager");
            }
        }

        @Override
        public final void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
            int i2 = RtlViewPager.DEFAULT_INDEX;
            if (ViewUtils2.isRtl()) {
                position = (this.mDelegate.getCount() - position) - 1;
            }
            this.mDelegate.setPrimaryItem(viewGroup, position, object);
        }

        @Override
        public final int getItemPosition(Object obj) {
            int w = this.mDelegate.getItemPosition(obj);
            int i = RtlViewPager.DEFAULT_INDEX;
            if (!ViewUtils2.isRtl()) {
                return w;
            }
            if (w == -1) {
                if (RtlViewPager.this.preserveUnknownItems) {
                    return w;
                }
            } else if (w != -1 && w != -2) {
                return (this.mDelegate.getCount() - w) - 1;
            }
            return -2;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            int i2 = RtlViewPager.DEFAULT_INDEX;
            if (ViewUtils2.isRtl()) {
                position = (this.mDelegate.getCount() - position) - 1;
            }
            return this.mDelegate.getPageTitle(position);
        }

        @Override
        public final float getPageWidth(int position) {
            int i2 = RtlViewPager.DEFAULT_INDEX;
            if (ViewUtils2.isRtl()) {
                position = (this.mDelegate.getCount() - position) - 1;
            }
            return this.mDelegate.getPageWidth(position);
        }
    }

    /**
     * Wraps a caller's listener and translates internal positions into logical ones before
     * forwarding.
     */
    public final class RtlPageChangeListener implements ViewPager.OnPageChangeListener {
        public final ViewPager.OnPageChangeListener delegate;

        public RtlPageChangeListener(ViewPager.OnPageChangeListener listener) {
            this.delegate = listener;
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Converts the internal scroll into mirrored terms by walking pages while pixels
            // remain, then mirroring the index. Example: width 1000, page widths 1.0, count 5,
            // position=1, positionOffsetPixels=300 gives u=300, then -700 at page 2, mirrored to page 2 with offset 700 and
            // fraction 0.7.
            float f2;
            int targetPosition = position;
            int targetOffsetPixels = positionOffsetPixels;
            int width = RtlViewPager.this.getWidth();
            int i5 = RtlViewPager.DEFAULT_INDEX;
            PagerAdapter adapter = RtlViewPager.super.getAdapter();
            float targetOffset = positionOffset;
            if (ViewUtils2.isRtl() && adapter != null) {
                int x = adapter.getCount();
                float f4 = (float) width;
                // Starts with the part of the current page that is narrower than the full width,
                // then adds the scrolled pixels.
                int u = ((int) ((1.0f - adapter.getPageWidth(position)) * f4)) + targetOffsetPixels;
                while (targetPosition < x && u > 0) {
                    targetPosition++;
                    u -= (int) (adapter.getPageWidth(targetPosition) * f4);
                }
                targetPosition = (x - targetPosition) - 1;
                targetOffsetPixels = -u;
                float u2 = (float) targetOffsetPixels;
                float u3 = adapter.getPageWidth(targetPosition);
                f2 = ((float) width) * u3;
                targetOffset = u2 / f2;
            }
            // Out-of-range results are logged but still forwarded to the delegate.
            if (targetPosition < 0 || (adapter != null && targetPosition >= adapter.getCount())) {
                int i6 = RtlViewPager.DEFAULT_INDEX;
                YYLog.error("RtlViewPager", MessageBuilder2.concat("RlViewPage onPageScrolled Error, position: ", targetPosition, ", isRtl: ").append(ViewUtils2.isRtl())
                        .append(", width: ").append(width).append(", positionOffsetPixels: ").append(targetOffsetPixels).toString());
            }
            this.delegate.onPageScrolled(targetPosition, targetOffset, targetOffsetPixels);
        }

        @Override
        public final void onPageSelected(int position) {
            int i2 = RtlViewPager.DEFAULT_INDEX;
            PagerAdapter pagerAdapter = RtlViewPager.super.getAdapter();
            if (ViewUtils2.isRtl() && pagerAdapter != null) {
                position = (pagerAdapter.getCount() - position) - 1;
            }
            this.delegate.onPageSelected(position);
        }

        @Override
        public final void onPageScrollStateChanged(int i) {
            this.delegate.onPageScrollStateChanged(i);
        }
    }
}
