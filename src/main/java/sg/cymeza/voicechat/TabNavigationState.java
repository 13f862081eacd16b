/*
 * Counts navigations toward a threshold of 2. It blocks for good if the first navigation goes to
 * an activity other than the expected one. A target fragment is recorded only while the count is
 * exactly at the threshold. When a home fragment is set, isTargetReached also requires the target
 * to match it by simple name.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.home.tab.home.HomeTabFragment;

public class TabNavigationState {
    public final Class<? extends Activity> activityClass;
    public final int threshold;
    public int count;
    public boolean blocked;
    public Class<? extends Fragment> targetFragment;
    public Class<? extends Fragment> homeFragment;

    /**
     * This constructor leaves homeFragment null, so isTargetReached depends only on the count.
     */
    public TabNavigationState(Class activityClass) {
        this.activityClass = activityClass;
        this.threshold = 2;
    }

    public TabNavigationState() {
        activityClass = MainActivity.class;
        threshold = 2;
        homeFragment = HomeTabFragment.class;
    }

    public void setTargetFragment(Class targetFragment) {
        // The call is ignored at any count other than 2. With the default constructor, two allowed
        // navigations followed by setTargetFragment(HomeTabFragment.class) make isTargetReached
        // true.
        if (count == threshold) {
            this.targetFragment = targetFragment;
        }
    }

    public boolean allowNavigation(Class<? extends Activity> cls) {
        if (blocked) return false;
        // The first navigation, at count 0, must target activityClass by name, otherwise every
        // later call returns false. After the first, any class is allowed and the count keeps
        // rising past the threshold.
        if (count <= 0 && !cls.getName().equals(activityClass.getName())) {
            blocked = true;
            return false;
        }
        incrementCount();
        return true;
    }

    public void incrementCount() {
        count++;
    }

    public boolean isTargetReached() {
        if (!hasHomeFragment()) {
            return count == threshold;
        }
        // A count of 3 fails here even with the right target, because the check is equality, not
        // at-least.
        return count == threshold && targetFragment != null && homeFragment.getSimpleName().equals(targetFragment.getSimpleName());

    }

    public boolean isAtThreshold() {
        return count == threshold;
    }

    public boolean hasHomeFragment() {
        return homeFragment != null;
    }
}
