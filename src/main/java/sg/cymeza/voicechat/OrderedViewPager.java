package sg.cymeza.voicechat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose page changes by index go through {@link #dispatchScroll}, so subclasses can map or block them. */
public class OrderedViewPager extends ViewPager {
    public OrderedViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setCurrentItem(int item) {
        dispatchScroll(item);
    }

    public void dispatchScroll(int item) {
        super.setCurrentItem(item);
    }

    public void addPageListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }
}
