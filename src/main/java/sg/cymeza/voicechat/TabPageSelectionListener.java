package sg.cymeza.voicechat;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.functions.Function1;


public final class TabPageSelectionListener implements TabLayout.OnTabSelectedListener {

    public final ViewPager viewPager;

    public final Function1<? super Integer, ?> onPositionSelected;

    public TabPageSelectionListener(ViewPager viewPager, Function1<? super Integer, ?> onPositionSelected) {
        this.viewPager = viewPager;
        this.onPositionSelected = onPositionSelected;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab is treated as -1, and the index check below ignores it.
        int index = tab != null ? tab.getPosition() : -1;
        if (index >= 0) {
            // The callback fires only for a non-negative index that differs from viewPager.getCurrentItem().
            if (index != viewPager.getCurrentItem()) {
                onPositionSelected.invoke(index);
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

}
