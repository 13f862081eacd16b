package sg.cymeza.voicechat;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.widget.RtlViewPager;

public final class TabPageSelectionListener implements TabLayout.y<TabLayout.v> {

    public final ViewPager viewPager;

    public final Function1<Integer, Unit> onPositionSelected;

    public TabPageSelectionListener(RtlViewPager viewPager, TabIndexCallback onPositionSelected) {
        this.viewPager = viewPager;
        this.onPositionSelected = onPositionSelected;
    }

    @Override
    public void x(TabLayout.v tab) {
    }

    @Override
    public void y(TabLayout.v tab) {
        // A null tab or a null w is treated as -1, and the index check below ignores it.
        Number position = -1;
        if (tab != null && tab.w != null) {
            position = tab.w;
        }
        int index = position.intValue();
        if (index >= 0) {
            // The callback fires only for a non-negative index that differs from viewPager.getCurrentItem().
            if (index != viewPager.getCurrentItem()) {
                onPositionSelected.invoke(index);
            }
        }
    }

    @Override
    public void z(TabLayout.v tab) {
    }

}
