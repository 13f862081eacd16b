/*
 * Scales a tab's view with an animation as its selection changes in a ScaleTabLayout. A selected
 * tab animates to the layout's e0 scale and an unselected tab to f0, both over g0 milliseconds;
 * each event is also logged.
 */
package sg.cymeza.voicechat;

import android.util.Log;
import android.view.View;

import com.google.android.material.tabs.ScaleTabLayout;
import com.google.android.material.tabs.TabLayout;

public final class ScaleTabListener implements TabLayout.y {
    public final ScaleTabLayout tabLayout;

    public ScaleTabListener(ScaleTabLayout scaleTabLayout) {
        tabLayout = scaleTabLayout;
    }

    /**
     * The tab argument must be non-null here; only its view a may be null.
     */
    @Override
    public final void x(TabLayout.v tab) {
        Log.i("TabDebug", "onTabUnselected: tab=" + tab);
        ScaleTabLayout scaleTabLayout = tabLayout;
        float f = scaleTabLayout.f0;
        View view = tab.a;
        // A tab with no view is skipped and nothing is animated.
        if (view != null) {
            view.animate().scaleX(f).scaleY(f).setDuration(scaleTabLayout.g0).start();
        }
        scaleTabLayout.getClass();
    }

    /**
     * Unlike x, this callback tolerates a null tab and does nothing in that case.
     */
    @Override
    public final void y(TabLayout.v tab) {
        Log.i("TabDebug", "onTabSelected: tab=" + tab);
        ScaleTabLayout scaleTabLayout = tabLayout;
        if (tab != null) {
            float f = scaleTabLayout.e0;
            View view = tab.a;
            if (view != null) {
                view.animate().scaleX(f).scaleY(f).setDuration(scaleTabLayout.g0).start();
            }
        }
        scaleTabLayout.getClass();
    }

    /**
     * Left empty, so this callback causes no scaling.
     */
    @Override
    public final void z(TabLayout.v tab) {
    }
}
